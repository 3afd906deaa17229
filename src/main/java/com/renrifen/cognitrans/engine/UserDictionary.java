package com.renrifen.cognitrans.engine;

import com.renrifen.cognitrans.CogniTransTransliterationProvider;
import com.renrifen.cognitrans.Language;
import com.renrifen.util.CogniLogger;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jdbm.PrimaryHashMap;
import jdbm.RecordManager;
import jdbm.RecordManagerFactory;

/**
 * User Dictionary class - To store user words for any given English word
 * 
 */
public class UserDictionary {
	/**
	 * Each key maps to its list of local words; the same list object is handed to the disk map, so
	 * in-place count changes must still be re-put to reach disk.
	 */
	private Hashtable<String, ArrayList<WordInfo>> dict = new Hashtable<String, ArrayList<WordInfo>>();
	private RecordManager recMan;
	private final String recordName = "userWordDict";
	/**
	 * Written first by store and checked first by load; changing it makes every earlier stream
	 * fail with OldUserDictException.
	 */
	private final String dictClassVersion = "2.0";

	private PrimaryHashMap<String, ArrayList<WordInfo>> diskHashMap;
	private boolean persistSync;
	private Language lang;

	/**
	 * Public constructor
	 * 
	 * @param language
	 * @param syncToDisk
	 */
	public UserDictionary(Language language, boolean syncToDisk) {
		lang = language;
		this.persistSync = syncToDisk;
		// With persistence off, dict starts empty and every disk call below becomes a no-op.
		if (persistSync) {
			File wordDictDirname = new File(
					CogniTransTransliterationProvider.getPersistenceLocation(),
					Language.getLanguageName(language));
			String wordDictFilename = (new File(wordDictDirname,
					Language.getPersistedFileName(language))).getPath();
			// If the record manager cannot be opened the dictionary stays empty and in memory
			// only.
			if (!initializeRecMan(wordDictFilename))
				return;
			Set<Map.Entry<String, ArrayList<WordInfo>>> loadedWordList = diskHashMap
					.entrySet();
			Iterator<Map.Entry<String, ArrayList<WordInfo>>> iter = loadedWordList
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ArrayList<WordInfo>> entry = iter.next();
				dict.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * returns the user words for given word, sorted by the custom comparator
	 * 
	 * @param word
	 * @return
	 */
	public synchronized ArrayList<String> get(String word) {
		ArrayList<WordInfo> infos = dict.get(word);
		ArrayList<String> ret = new ArrayList<String>();
		if (infos != null) {
			// Sorts the stored list in place, so the order kept in dict changes on each lookup.
			Collections.sort(infos, new CustomComparator());
			for (WordInfo tmp : infos)
				ret.add(tmp.localWord);
			return ret;
		} else
			return ret;
	}

	/**
	 * Add transliteration for a given word to the dictionary.
	 * Create Word info and add to the hash map
	 * 
	 * @param key
	 *            English word
	 * @param value
	 *            User's word
	 */
	public synchronized void addUserWord(String key, String value) {
		ArrayList<WordInfo> wordCountList = dict.get(key);
		if (wordCountList != null) {
			for (WordInfo wInfo : wordCountList) {
				// A repeated local word only raises its count; duplicates never get a second
				// entry.
				if (value.equals(wInfo.localWord)) {
					wInfo.count++;
					// The whole list is put again because the disk map would not otherwise see the
					// in-place count change.
					persist(key, wordCountList);
					return;
				}
			}
			WordInfo wInfo = new WordInfo();
			wInfo.count = 1;
			wInfo.localWord = value;
			wordCountList.add(wInfo);
			persist(key, wordCountList);
		} else {
			WordInfo wInfo = new WordInfo();
			wInfo.count = 1;
			wInfo.localWord = value;
			wordCountList = new ArrayList<WordInfo>();
			wordCountList.add(wInfo);
			dict.put(key, wordCountList);
			persist(key, wordCountList);
		}
	}

	/**
	 * Add transliteration for a given word to the dictionary with given count number
	 * 
	 * @param key
	 *            English word
	 * @param value
	 *            User's word in local language
	 * @param count
	 *            number of times present in the dictionary
	 */
	public synchronized void addUserWord(String key, String value, int count) {
		ArrayList<WordInfo> wordCountList = dict.get(key);
		if (wordCountList != null) {
			for (WordInfo wInfo : wordCountList) {
				if (value.equals(wInfo.localWord)) {
					// Counts add up, so loading the same stream twice doubles them.
					wInfo.count += count;
					persist(key, wordCountList);
					return;
				}
			}
			WordInfo wInfo = new WordInfo();
			wInfo.count = count;
			wInfo.localWord = value;
			wordCountList.add(wInfo);
			persist(key, wordCountList);
		} else {
			WordInfo wInfo = new WordInfo();
			wInfo.count = count;
			wInfo.localWord = value;
			wordCountList = new ArrayList<WordInfo>();
			wordCountList.add(wInfo);
			dict.put(key, wordCountList);
			persist(key, wordCountList);
		}
	}

	/**
	 * Persist the modifications to RecMan cache
	 * 
	 * @param engKey
	 * @param wordCountList
	 */
	private void persist(String engKey, ArrayList<WordInfo> wordCountList) {
		// Does nothing when persistence is off or the record manager failed to open or was closed.
		if (!persistSync || diskHashMap == null || recMan == null)
			return;

		synchronized (diskHashMap) {
			diskHashMap.put(engKey, wordCountList);
		}
	}

	/**
	 * commit all pending changes to disk
	 * 
	 * @throws IOException
	 */
	public void commit() throws IOException {
		if (!persistSync || diskHashMap == null || recMan == null)
			return;
		
		// Until this commit, puts made through persist are not written to disk.
		recMan.commit();
		
	}

	/**
	 * Persist map to disk and close the record manager
	 * 
	 * @throws Exception
	 */
	public void close() throws Exception {
		if (!persistSync || diskHashMap == null || recMan == null)
			return;
		
		try {
			recMan.commit();
			recMan.defrag();
		} finally {
			recMan.close();
			// Nulling both makes later persist, commit and close calls return at once.
			diskHashMap = null;
			recMan = null;
		}
	}

	/**
	 * Open the RecordManager cache. On an Error the language's persistence
	 * folder is emptied and opening is tried once more.
	 * 
	 * @param wordDictFilename
	 * @return
	 */
	private synchronized boolean initializeRecMan(String wordDictFilename) {
		try {
			recMan = RecordManagerFactory.createRecordManager(wordDictFilename);
			diskHashMap = recMan.hashMap(recordName);
			return true;
		} catch (Exception e) {
			CogniLogger.warn(
					"Error opening the persisted dictionary file: "
							+ wordDictFilename, e);
			closeRecMan();
			return false;
		} catch (Error e) {
			// A record manager that opened before the error is closed before its files go.
			closeRecMan();
			File outputFolder = new File(
					CogniTransTransliterationProvider.getPersistenceLocation(),
					Language.getLanguageName(lang));
			// listFiles returns null if the folder is missing, which would throw here.
			for (File f : outputFolder.listFiles())
				f.delete();
			try {
				recMan = RecordManagerFactory
						.createRecordManager(wordDictFilename);
				diskHashMap = recMan.hashMap(recordName);
				return true;
			} catch (Exception e1) {
				// After a failed retry both stay null so persist and commit skip.
				closeRecMan();
				diskHashMap = null;
				return false;
			}
		}
	}

	/**
	 * Closes and drops a record manager that opened without its map, or with a damaged one
	 */
	private void closeRecMan() {
		try {
			if (recMan != null)
				recMan.close();
		} catch (IOException | Error e) {
			// the dictionary is kept in memory only, as it is when the open fails; a damaged file
			// can leave blocks in use, which close reports as an Error
		}
		recMan = null;
	}

	/**
	 * Load the data from file to user dictionary
	 * 
	 * @param in
	 * @throws IOException
	 * @throws OldUserDictException
	 *             if the user dictionary found is from an older version
	 */
	public void load(ObjectInputStream in) throws IOException,
			OldUserDictException {
		// Format: version, entry count, then per key its word count and local word/count pairs,
		// matching store.
		String flag = in.readUTF();
		if (!flag.equals(dictClassVersion))
			throw new OldUserDictException();
		int count = in.readInt();
		for (int i = 0; i < count; ++i) {
			String key = in.readUTF();
			int wcInfoListSize = in.readInt();
			for (int wordIndex = 0; wordIndex < wcInfoListSize; wordIndex++) {
				String localWord = in.readUTF();
				int wordCount = in.readInt();
				// Goes through addUserWord, so loaded counts merge with words already present and
				// are persisted.
				addUserWord(key, localWord, wordCount);
			}
		}
	}

	/**
	 * Write the user dictionary data to a stream
	 * 
	 * @param out
	 * @throws IOException
	 */
	public void store(ObjectOutputStream out) throws IOException {
		// Holding the lock of the adders keeps the table and its lists from changing while entries
		// are written.
		synchronized (this) {
			out.writeUTF(dictClassVersion);
			out.writeInt(dict.size());
			Set<Map.Entry<String, ArrayList<WordInfo>>> loadedWordList = dict
					.entrySet();
			Iterator<Map.Entry<String, ArrayList<WordInfo>>> iter = loadedWordList
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ArrayList<WordInfo>> entry = iter.next();
				out.writeUTF(entry.getKey());
				ArrayList<WordInfo> wCInfoList = entry.getValue();
				out.writeInt(wCInfoList.size());
				for (WordInfo wcInfo : wCInfoList) {
					out.writeUTF(wcInfo.localWord);
					out.writeInt(wcInfo.count);
				}
			}
		}
	}

	/**
	 * Load users old dictionary
	 * 
	 * @param in
	 * @throws IOException
	 */
	public void loadOld(ObjectInputStream in) throws IOException {
		// The older format has no version header and exactly one local word per key, so each load
		// adds count 1.
		int count = in.readInt();
		for (int i = 0; i < count; ++i) {
			String key = in.readUTF();
			int wcInfoListSize = 1;
			for (int wordIndex = 0; wordIndex < wcInfoListSize; wordIndex++) {
				String localWord = in.readUTF();
				CogniLogger.info(key + "\t\t\t\t" + localWord + "\t\t\t\t"
						+ 1);
				addUserWord(key, localWord);
			}
		}
	}
}
