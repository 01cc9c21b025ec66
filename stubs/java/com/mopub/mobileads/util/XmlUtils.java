// Stands in for the MoPub SDK's XmlUtils (an outside ad service): the DOM helpers its VAST XML
// readers use.
package com.mopub.mobileads.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {
    public static Node getFirstMatchingChildNode(Node node, String nodeName) {
        if (node == null) {
            return null;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals(nodeName)) {
                return children.item(i);
            }
        }
        return null;
    }

    /**
     * The trimmed text of the node, or null.
     */
    public static String getNodeValue(Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        return node.getFirstChild().getNodeValue().trim();
    }

    public static String getAttributeValue(Node node, String attributeName) {
        if (node == null || node.getAttributes() == null) {
            return null;
        }
        Node attribute = node.getAttributes().getNamedItem(attributeName);
        return attribute == null ? null : attribute.getNodeValue();
    }

    /**
     * The attribute as a number, or null when it is missing or not a number.
     */
    public static Integer getAttributeValueAsInt(Node node, String attributeName) {
        try {
            return Integer.parseInt(getAttributeValue(node, attributeName));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
