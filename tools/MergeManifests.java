/*
 * Merges an app's AndroidManifest.xml with the manifests of exploded library directories and
 * writes the result as one indented XML file. main parses the app document, then walks each
 * library manifest in sorted directory order and imports its permissions, features, query entries
 * and application components into the app DOM. Each imported node passes through importClean,
 * which deep-copies it and runs fix to expand placeholders and resolve leading-dot names against
 * the library's package. Only after all libraries are merged are the app's removal markers
 * dropped, its own names fixed, tools attributes stripped and blank text removed, because the
 * markers must still be present while matching.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A minimal manifest merger (the part of AGP's merger that matters for AARs): the app manifest plus,
 * from every AAR manifest, the permissions / features / queries and the <application> components
 * (activity, service, receiver, provider, meta-data, uses-library). Same-named components are merged
 * (their <meta-data> children are united: e.g. androidx.startup's InitializationProvider). Library
 * <application> attributes the app does not set are copied (e.g. android:appComponentFactory).
 * ${applicationId} is replaced by the app package; tools:* attributes are dropped;
 * elements marked tools:node="remove" are skipped, and the app's own such elements dropped.
 *
 * usage: java tools/MergeManifests.java <app manifest> <out manifest> <dir with exploded AARs>...
 */
public class MergeManifests {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] a) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Document app = b.parse(new File(a[0]));
        Element manifest = app.getDocumentElement();
        String appPkg = manifest.getAttribute("package");
        Element application = child(manifest, "application");
        // When the app has no application element, one is appended last, so later insertBefore
        // calls still place imported permissions and queries ahead of it.
        if (application == null) {
            application = app.createElement("application");
            manifest.appendChild(application);
        }
        List<Path> libs = new ArrayList<>();
        for (int i = 2; i < a.length; i++) {
            if (!Files.isDirectory(Path.of(a[i]))) continue;
            try (Stream<Path> s = Files.list(Path.of(a[i]))) {
                // Sorting the directory entries fixes the merge order: for a component or
                // application attribute present in several libraries, the first library in name
                // order wins.
                s.sorted().map(d -> d.resolve("AndroidManifest.xml")).filter(Files::isRegularFile).forEach(libs::add);
            }
        }
        int imported = 0;
        for (Path p : libs) {
            Element lib = b.parse(p.toFile()).getDocumentElement();
            String libPkg = lib.getAttribute("package");
            for (Element e : children(lib)) {
                switch (e.getTagName()) {
                    case "uses-permission", "uses-permission-sdk-23", "permission", "uses-feature" -> {
                        // Elements without android:name give null here, and find never matches a
                        // null name, so such elements are imported from every library that has
                        // them.
                        String n = name(e) == null ? null : expand(name(e), appPkg, libPkg);
                        // Both the expanded and the raw name are looked up because the app's own
                        // elements still hold ${applicationId} until fix runs after the loop. An
                        // app element marked tools:node="remove" also matches, which is how it
                        // keeps the library's copy out.
                        if (!removed(e) && find(manifest, e.getTagName(), n) == null && find(manifest, e.getTagName(), name(e)) == null) {
                            manifest.insertBefore(importClean(app, e, libPkg), application);
                            imported++;
                        }
                    }
                    case "queries" -> {
                        Element q = child(manifest, "queries");
                        if (q == null) { q = app.createElement("queries"); manifest.insertBefore(q, application); }
                        // Each library's query children are appended as they are, with no
                        // duplicate or removal check.
                        for (Element qc : children(e)) q.appendChild(importClean(app, qc, libPkg));
                    }
                    case "application" -> {
                        NamedNodeMap attrs = e.getAttributes();
                        for (int i = 0; i < attrs.getLength(); i++) {
                            Attr at = (Attr) attrs.item(i);
                            // Only android: attributes the app element lacks are copied, so app
                            // values win, and among libraries the first to set an attribute keeps
                            // it.
                            if (ANDROID.equals(at.getNamespaceURI()) && !application.hasAttributeNS(ANDROID, at.getLocalName())) {
                                application.setAttributeNS(ANDROID, "android:" + at.getLocalName(), expand(at.getValue(), appPkg, libPkg));
                            }
                        }
                        for (Element c : children(e)) {
                            if (removed(c)) continue;
                            // The library name is qualified first, so ".Svc" in package com.lib is
                            // compared as com.lib.Svc against components already in the app.
                            Element existing = find(application, c.getTagName(), qualify(name(c), libPkg));
                            if (existing == null) {
                                application.appendChild(importClean(app, c, libPkg));
                                imported++;
                            } else {
                                // For an existing component, only meta-data children whose name it
                                // does not yet have are added; other children of the library's
                                // copy are discarded.
                                for (Element md : children(c)) {
                                    if (md.getTagName().equals("meta-data") && !removed(md)
                                            && find(existing, "meta-data", name(md)) == null) {
                                        existing.appendChild(importClean(app, md, libPkg));
                                        imported++;
                                    }
                                }
                            }
                        }
                    }
                    default -> { }
                }
            }
        }
        // dropRemoved must follow the merge loop because the markers block imports, and it must
        // precede stripTools, which would erase the tools:node attribute that removed() reads.
        dropRemoved(manifest);
        // Passing the app package as both arguments expands placeholders in the app's own elements
        // and qualifies its leading-dot names with the app package.
        fix(manifest, appPkg, appPkg);
        stripTools(manifest);
        // Removing the source whitespace before the indenting Transformer keeps old line breaks
        // from mixing with the new indentation.
        stripBlankText(manifest);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        Path out = Path.of(a[1]);
        Files.createDirectories(out.toAbsolutePath().getParent());
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
        System.out.println("MergeManifests: " + libs.size() + " library manifests, " + imported + " elements merged -> " + out);
    }

    /** the app's own elements marked tools:node="remove" only served to keep the libraries' ones out */
    static void dropRemoved(Element e) {
        // children returns a snapshot list, so removing c during the loop does not skip siblings;
        // a removed element's subtree is never visited.
        for (Element c : children(e)) {
            if (removed(c)) e.removeChild(c); else dropRemoved(c);
        }
    }

    static Element importClean(Document app, Element e, String libPkg) {
        Element c = (Element) app.importNode(e, true);
        // The package is read from the app document's root, so the copy's placeholders expand to
        // the app package while its relative names resolve against libPkg.
        fix(c, app.getDocumentElement().getAttribute("package"), libPkg);
        return c;
    }

    static void fix(Element e, String appPkg, String libPkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr at = (Attr) attrs.item(i);
            at.setValue(expand(at.getValue(), appPkg, libPkg));
        }
        // Elements named meta-data, uses-*, permission, action and category keep android:name as
        // written; only other elements get a leading dot resolved.
        if (e.hasAttributeNS(ANDROID, "name") && !e.getTagName().equals("meta-data")
                && !e.getTagName().startsWith("uses-") && !e.getTagName().equals("permission")
                && !e.getTagName().equals("action") && !e.getTagName().equals("category")) {
            e.setAttributeNS(ANDROID, "android:name", qualify(e.getAttributeNS(ANDROID, "name"), libPkg));
        }
        for (Element c : children(e)) fix(c, appPkg, libPkg);
    }

    static String expand(String v, String appPkg, String libPkg) {
        // Both placeholders become the app package; for example, "${applicationId}.provider" with
        // com.app gives "com.app.provider".
        return v.replace("${applicationId}", appPkg).replace("${packageName}", appPkg);
    }

    static String qualify(String n, String libPkg) {
        // Only a leading dot triggers prefixing; already qualified names and null pass through
        // unchanged.
        return n != null && n.startsWith(".") ? libPkg + n : n;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards because the attribute map is live: removing index i shifts later
        // entries down, which a forward loop would skip. The xmlns:tools declaration is matched by
        // name, since it is not in the TOOLS namespace.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            if (TOOLS.equals(at.getNamespaceURI()) || (at.getName().equals("xmlns:tools"))) e.removeAttributeNode(at);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static void stripBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            // next is read before any removal, because a detached node no longer has a sibling.
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else stripBlankText(c);
            c = next;
        }
    }

    static boolean removed(Element e) {
        String n = e.getAttributeNS(TOOLS, "node");
        // For an absent attribute the DOM returns an empty string, so unmarked elements yield
        // false.
        return n.equals("remove") || n.equals("removeAll");
    }

    static String name(Element e) {
        // Returning null rather than an empty string lets find refuse to match elements that have
        // no name.
        return e.hasAttributeNS(ANDROID, "name") ? e.getAttributeNS(ANDROID, "name") : null;
    }

    static Element find(Element parent, String tag, String name) {
        for (Element c : children(parent)) {
            // Only direct children are searched and the first match is returned; a null name never
            // matches.
            if (c.getTagName().equals(tag) && name != null && name.equals(name(c))) return c;
        }
        return null;
    }

    static Element child(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        NodeList nl = e.getChildNodes();
        // Copying the element children into a new list separates callers from the live NodeList,
        // so they can add or remove children while iterating.
        for (int i = 0; i < nl.getLength(); i++) if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) l.add((Element) nl.item(i));
        return l;
    }
}
