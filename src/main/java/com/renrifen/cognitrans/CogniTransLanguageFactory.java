package com.renrifen.cognitrans;

import com.renrifen.cognitrans.engine.ExtraDictionary;
import com.renrifen.cognitrans.exceptions.LanguageNotSupportedException;
import com.renrifen.util.CogniLogger;
import com.renrifen.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the script side of a language from its character file in res/
 */
public class CogniTransLanguageFactory {

	/**
	 * @param l
	 *            the language
	 * @return its characters, their features and the reverse dictionary
	 * @throws LanguageNotSupportedException
	 *             where the character file cannot be parsed
	 */
	public CogniTransLanguage create(Language l) {
		String path = Language.getLanguageName(l) + "/";
		String file = path + Language.getLanguageXML(l);
		Hashtable<Character, Features> features = new Hashtable<Character, Features>();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(Util.loadBinFile(file)));
			NodeList chars = doc.getElementsByTagName("char");
			for (int i = 0; i < chars.getLength(); i++) {
				Element ch = (Element) chars.item(i);
				String unicode = ch.getAttribute("unicode");
				Features f = new Features(unicode);
				if (ch.hasAttribute("props"))
					f.setProps(ch.getAttribute("props").split(","));
				NodeList literals = ch.getElementsByTagName("literal");
				for (int j = 0; j < literals.getLength(); j++) {
					Element lit = (Element) literals.item(j);
					f.addProducer(Pattern.compile(lit.getAttribute("regex")),
							lit.getAttribute("value").split(",", -1));
				}
				features.put(unicode.charAt(0), f);
			}
		} catch (Exception e) {
			String msg = "Could not parse the script file: " + file;
			CogniLogger.error(msg, e);
			throw new LanguageNotSupportedException(msg);
		}
		ExtraDictionary revDict = new ExtraDictionary();
		revDict.loadRevDict(path + "extra.dict");
		return new CogniTransLanguage(features, revDict);
	}
}
