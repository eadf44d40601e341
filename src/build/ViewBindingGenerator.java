/*
 * Turns each layout XML file in the first argument's directory into a Java binding class in the
 * second argument's package folder. collect gathers the root's descendants that carry android:id,
 * type maps each tag to a Java type, and camel builds class and field names. The source is built
 * as one string whose constructor fills each field from root.findViewById, or through the included
 * layout's bind for an include.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Makes the view binding classes (com.renreria.khmerkeyboard.databinding) from the layouts, as Android's view
 * binding does: one class per layout, inflate(LayoutInflater), bind(View), root, and a field per view id; an
 * include with an id is a field of the included layout's binding. Run by the build: java ViewBindingGenerator.java
 * LAYOUT_DIR OUT_DIR.
 */
public class ViewBindingGenerator {
    static final String PACKAGE = "com.renreria.khmerkeyboard";
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed so getAttributeNS and hasAttributeNS can match android:id through the ANDROID
        // namespace.
        factory.setNamespaceAware(true);
        File out = new File(args[1], PACKAGE.replace('.', '/') + "/databinding");
        out.mkdirs();
        for (File layout : new File(args[0]).listFiles()) {
            // For main_screen.xml this gives main_screen, used for R.layout.main_screen and,
            // through camel, for the class MainScreenBinding.
            String name = layout.getName().replace(".xml", "");
            Element root = factory.newDocumentBuilder().parse(layout).getDocumentElement();
            List<Element> views = new ArrayList<>();
            collect(root, views);
            String cls = camel(name, true) + "Binding";
            StringBuilder fields = new StringBuilder(), binds = new StringBuilder();
            for (Element view : views) {
                // Both @+id/ and @id/ are stripped: @+id/fl_main_settings leaves the R.id name
                // fl_main_settings, whose field is flMainSettings.
                String id = view.getAttributeNS(ANDROID, "id").replaceFirst("@\\+?id/", "");
                String field = camel(id, false), type = type(view);
                fields.append("    public final ").append(type).append(' ').append(field).append(";\n");
                binds.append("        ").append(field).append(" = ");
                if (view.getTagName().equals("include")) {
                    // The view found by the include's id is passed to the included layout's bind,
                    // e.g. layout="@layout/top_bar" gives TopBarBinding.bind(...).
                    binds.append(type).append(".bind(root.findViewById(R.id.").append(id).append("));\n");
                } else {
                    binds.append("root.findViewById(R.id.").append(id).append(");\n");
                }
            }
            // collect starts below the root, so the root only gets this root field, even when it
            // has an id.
            String source = "package " + PACKAGE + ".databinding;\n\n"
                    + "import android.view.LayoutInflater;\nimport android.view.View;\nimport " + PACKAGE + ".R;\n\n"
                    + "/** Generated from res/layout/" + layout.getName() + " by ViewBindingGenerator. */\n"
                    + "public final class " + cls + " {\n"
                    + "    public final " + type(root) + " root;\n" + fields
                    + "\n    private " + cls + "(View root) {\n"
                    + "        this.root = (" + type(root) + ") root;\n" + binds + "    }\n\n"
                    + "    public static " + cls + " inflate(LayoutInflater inflater) {\n"
                    + "        return bind(inflater.inflate(R.layout." + name + ", null, false));\n    }\n\n"
                    + "    public static " + cls + " bind(View root) {\n        return new " + cls + "(root);\n    }\n}\n";
            Files.writeString(new File(out, cls + ".java").toPath(), source);
        }
    }

    /** The views below the root that have an id, in document order. */
    static void collect(Element parent, List<Element> views) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element element = (Element) node;
                // Adding before recursing keeps a parent ahead of its descendants, and elements
                // without an id are still searched.
                if (element.hasAttributeNS(ANDROID, "id")) views.add(element);
                collect(element, views);
            }
        }
    }

    static String type(Element view) {
        String tag = view.getTagName();
        if (tag.equals("include")) return camel(view.getAttribute("layout").replace("@layout/", ""), true) + "Binding";
        if (tag.contains(".")) return tag;
        // Only View and ViewGroup are in android.view; any other plain tag, such as TextView,
        // becomes android.widget.TextView.
        return (tag.equals("View") || tag.equals("ViewGroup") ? "android.view." : "android.widget.") + tag;
    }

    /** snake_case to camelCase: fl_main_settings gives flMainSettings. */
    static String camel(String name, boolean upper) {
        StringBuilder result = new StringBuilder();
        for (String part : name.split("_")) {
            // Empty parts from leading, trailing or doubled underscores are dropped:
            // camel("_a__b", true) gives AB.
            if (part.isEmpty()) continue;
            result.append(result.length() == 0 && !upper ? part.charAt(0) : Character.toUpperCase(part.charAt(0)))
                    .append(part.substring(1));
        }
        return result.toString();
    }
}
