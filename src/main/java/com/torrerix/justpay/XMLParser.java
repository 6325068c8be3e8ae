/*
 * Helpers for reading remote XML. getXmlFromUrl downloads a url's body as UTF-8 text,
 * getDomElement parses such text into a DOM Document, and getValue reads a child element's text
 * from an element of that Document. The download blocks the calling thread, and GetJsonFromUrlTask
 * runs it from doInBackground.
 */
package com.torrerix.justpay;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser {

    // Fetches the body of the url as text
    public String getXmlFromUrl(String url) throws Exception {
        String xml = "";
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        // A blocking network call that throws on connection failure. The response body is read
        // whatever the status code is.
        HttpResponse execute = client.execute(httpGet);
        InputStream content = execute.getEntity().getContent();
        BufferedReader buffer = new BufferedReader(new InputStreamReader(content, "UTF-8"));
        String s = "";
        // readLine drops line endings, so each line gets "\n" back. The result ends with a newline
        // unless the body is empty.
        while ((s = buffer.readLine()) != null) {
            xml += s + "\n";
        }
        buffer.close();
        return xml;
    }

    // Parses the xml text into a DOM document
    public Document getDomElement(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xml));
        // The parser throws on text that is not well-formed XML, an empty string included.
        return db.parse(is);
    }

    // Text of the first child element of that name, "" if there is none
    public String getValue(Element item, String name) {
        NodeList children = item.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only direct element children are searched. For <item><name>Spa</name></item>,
            // getValue(item, "name") gives "Spa", but a <name> nested one level deeper is not
            // found.
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                return child.getTextContent();
            }
        }
        return "";
    }
}
