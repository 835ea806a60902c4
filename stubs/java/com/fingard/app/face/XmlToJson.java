// Stand-in for the XmlToJson converter bundled in the Fingard face SDK (com.fingard.app.face).
package com.fingard.app.face;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns an XML text into a JSONObject: the root element is a key of the result, an element with
 * child elements becomes an object, a text-only element a string, and repeated names an array.
 * An unparsable text gives an empty object.
 */
public class XmlToJson {

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            JSONObject result = new JSONObject();
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                        .getDocumentElement();
                put(result, root.getTagName(), convert(root));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new XmlToJson(result);
        }

        private static Object convert(Element element) throws JSONException {
            NodeList children = element.getChildNodes();
            JSONObject object = new JSONObject();
            boolean hasElements = false;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child instanceof Element) {
                    hasElements = true;
                    put(object, ((Element) child).getTagName(), convert((Element) child));
                }
            }
            return hasElements ? object : element.getTextContent().trim();
        }

        private static void put(JSONObject object, String name, Object value) throws JSONException {
            Object existing = object.opt(name);
            if (existing == null) {
                object.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                object.put(name, new JSONArray().put(existing).put(value));
            }
        }
    }
}
