/*
 * Loads an XML file into an in-memory DOM tree once, at construction, and lets callers append,
 * read and remove elements by tag name on that shared tree. Before parsing, the constructor tries
 * to turn off external general entities, external parameter entities and external DTD loading.
 * Edits change only the in-memory document. They reach disk only when saveChanges writes the whole
 * tree back to the same path it was read from.
 */
package com.example.mybasemodule.utils.other;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlUtils {
    /**
     * Set once by the constructor; addTag and deleteTag change it in place and saveChanges
     * serialises it.
     */
    private Document document;
    private String filePath;

    /**
     * On any parse failure an IllegalStateException is thrown, so the other methods can rely on
     * a successful parse.
     */
    public XmlUtils(String filePath) {
        try {
            this.filePath = filePath;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体，不支持这些特性的解析器保持默认
            try {
                // If the parser rejects one of these feature names, the exception skips the
                // remaining setFeature calls in this block. Those features then keep the parser's
                // defaults, and construction still goes on.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ignored) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // A missing file, an I/O error or malformed XML ends up in the catch below, so an
            // instance never exists without a parsed document.
            this.document = builder.parse(new File(filePath));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load XML file: " + filePath, e);
        }
    }

    // 添加标签
    public void addTag(String tagName, String tagValue) {
        // The new element always becomes the last direct child of the root element, never nested
        // deeper. An invalid XML name in tagName makes createElement throw a DOMException.
        Element root = document.getDocumentElement();
        Element newTag = document.createElement(tagName);
        newTag.appendChild(document.createTextNode(tagValue));
        root.appendChild(newTag);
    }

    // 读取标签
    public String getTag(String tagName) {
        // The search covers the whole tree in document order, so the first match at any depth
        // wins. getTextContent joins the text of all its descendants.
        NodeList nodeList = document.getElementsByTagName(tagName);
        if (nodeList.getLength() > 0) {
            return nodeList.item(0).getTextContent();
        }
        // A missing tag returns this fixed string rather than null, so callers must compare
        // against it.
        return "Tag not found";
    }

    // 删除标签（NodeList 是实时的，需倒序删除）
    public void deleteTag(String tagName) {
        NodeList nodeList = document.getElementsByTagName(tagName);
        // Going backwards also handles nested matches. Document order lists an outer element
        // before its inner ones, so inner ones are removed first. For example, with three matches,
        // i takes 2, 1 and 0, and each removal shortens the list only past indices already
        // handled.
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            nodeList.item(i).getParentNode().removeChild(nodeList.item(i));
        }
    }

    // 保存修改
    public void saveChanges() {
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // A transformer built with no stylesheet copies the DOM to the output unchanged.
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(document);
            // Overwrites the source file. Edits stay in memory until this runs, and failures
            // throw an IllegalStateException.
            StreamResult result = new StreamResult(new File(filePath));
            transformer.transform(source, result);
            System.out.println("Changes saved successfully.");
        } catch (Exception e) {
            throw new IllegalStateException("Failed to save XML file: " + filePath, e);
        }
    }
}
