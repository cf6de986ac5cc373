import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites the res/ folders of exploded AARs (in place) so that the old aapt (v1, Android 10) accepts
 * resources written for aapt2. Run with: java tools/AarResCompat.java <dir-with-exploded-aars>...
 *
 *  1. <id name="x"/>                      -> <item type="id" name="x"/>
 *  2. <macro name="m">value</macro>       -> removed; every @macro/m in any res XML replaced by value
 *  3. the same <attr> twice in one <declare-styleable> -> second one dropped
 *  4. <attr format=".." name="android:x"/> in a <declare-styleable> -> <attr name="android:x"/>
 *     (aapt1 reads the format as a re-definition of the framework attribute)
 *  5. "@id/x" -> "@+id/x" in layout and menu XML (aapt1 rejects a reference that precedes the @+id)
 *  6. <dimen name="x">30%</dimen> -> <item name="x" type="dimen">30%</item> (aapt1: fractions only via item)
 *
 * Idempotent: a marker file .aapt1-compat is written into each AAR dir.
 */
public class AarResCompat {
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("\\s*<attr\\b([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        List<Path> resDirs = new ArrayList<>();
        for (String arg : args) {
            if (!Files.isDirectory(Path.of(arg))) continue;
            try (Stream<Path> s = Files.list(Path.of(arg))) {
                s.map(p -> p.resolve("res")).filter(Files::isDirectory)
                 .filter(r -> !Files.exists(r.getParent().resolve(".aapt1-compat"))).forEach(resDirs::add);
            }
        }
        if (resDirs.isEmpty()) return;
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs) {
            try (Stream<Path> s = Files.walk(r)) {
                s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        // pass 1: collect macros (from all AARs being fixed)
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Path p : xmls) {
            String in = read(p), out = in;
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (values) {
                out = ID.matcher(out).replaceAll("<item type=\"id\" name=\"$1\"/>");
                out = MACRO.matcher(out).replaceAll("");
                out = dedupeStyleables(out);
                out = DIMEN_FRACTION.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
            }
            if (!macros.isEmpty() && out.contains("@macro/")) out = expandMacros(out, macros);
            String dir = p.getParent().getFileName().toString();
            if (dir.startsWith("layout") || dir.startsWith("menu")) out = out.replace("\"@id/", "\"@+id/");
            if (!out.equals(in)) {
                Files.writeString(p, out, StandardCharsets.UTF_8);
                changed++;
            }
        }
        for (Path r : resDirs) Files.writeString(r.getParent().resolve(".aapt1-compat"), "");
        System.out.println("AarResCompat: " + resDirs.size() + " res dirs, " + changed + " files rewritten, "
                + macros.size() + " macros expanded");
    }

    static String expandMacros(String s, Map<String, String> macros) {
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    static String dedupeStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2);
            Set<String> seen = new LinkedHashSet<>();
            Matcher a = ATTR_IN_STYLEABLE.matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) {
                Matcher n = NAME.matcher(a.group(1));
                String name = n.find() ? n.group(1) : null;
                String rep = a.group();
                if (name != null && !seen.add(name)) rep = "";
                else if (name != null && name.startsWith("android:") && a.group(1).contains("format=")) {
                    rep = "\n        <attr name=\"" + name + "\"/>";
                }
                a.appendReplacement(nb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(nb);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + nb + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }
}
