/*
 * Tests SpecSaxHandler on spec files: what main prints for the example file, how parse groups
 * specs by id and keeps each spec's own XML and the shared markers, and that an attribute with no
 * matching setter stops the parse. Small spec files are written to temporary files, wrapped in a
 * siloSpecs root with a DOCTYPE.
 */
package com.eltelor.selext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eltelor.selext.spec.Extract;
import com.eltelor.selext.spec.Namespace;
import com.eltelor.selext.spec.Select;
import com.eltelor.selext.spec.Spec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SpecSaxHandlerTest {

    /**
     * Returns the path of a temporary file, removed when the JVM exits, that holds the given
     * siloSpec elements inside a siloSpecs root.
     */
    private static String parseFile(String specs) throws Exception {
        File file = File.createTempFile("filterSpec", ".xml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<!DOCTYPE siloSpecs SYSTEM "
            + "\"http://eltelor.com/dtd/selext/filterSpec.dtd\">\n<siloSpecs>\n" + specs + "</siloSpecs>\n");
        return file.getPath();
    }

    @Test
    public void mainPrintsEverySpecWithAllItsParts() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures everything main prints; the finally block puts the real stream back even when
        // main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            SpecSaxHandler.main(new String[] {"example/filterSpec.xml"});
        } finally {
            System.setOut(out);
        }
        // Fragments expected in the printout of the two example specs, ids 101 and 102, covering
        // names, markers, namespaces, selects and extracts.
        String[] parts = {"All drugs 101 DRUGS include", "ALL O NAMESPACES", "ALL SYNONYM TYPES",
            "ALL_SYNONYM_TERMS", "Lab tests & panels 102 LABS include", "Reference Lab action: exclude type: L",
            "include Specimen=Blood", "include LOINC Code", "include Panels", "exclude Imaging",
            "extractConceptName: true", "include Synonym=Preferred"};
        for (String part : parts) {
            assertTrue(part + " in:\n" + printed, printed.toString().contains(part));
        }
    }

    @Test
    public void parseGroupsSpecsByIdWithTheirOwnXml() throws Exception {
        SpecSaxHandler handler = new SpecSaxHandler();
        handler.parse(parseFile(
            "<siloSpec namespaceType=\"O\"><specName>R &amp; D</specName><specId>7</specId><specCode>B</specCode>"
            + "<select><namespace>N</namespace><selectSemanticType action=\"include\">T1</selectSemanticType>"
            + "<selectSemanticType action=\"exclude\">T2</selectSemanticType><selectRoot>R</selectRoot></select>"
            + "<extract/></siloSpec>\n"
            + "<siloSpec specAction=\"include\"><specName>all</specName><specId>7</specId><specCode>A</specCode>"
            + "<select><allNamespacesOfType/><selectSemanticType action=\"all\"/></select>"
            + "<extract><allSynonymousTerms/></extract></siloSpec>\n"));
        // Both specs carry id 7, so the map holds one list of the two in file order, and that list
        // equals the whole spec list.
        List specs = (List) handler.getSpecs().get(Integer.valueOf(7));
        assertEquals(handler.getSpecList(), specs);
        Spec all = (Spec) specs.get(1);
        // The all-markers are the shared constants themselves, so they are checked with
        // assertSame.
        assertSame(Namespace.ALL_NAMESPACES, all.getNamespaces());
        assertSame(Select.ALL_SEMANTIC_TYPES, all.getSelect().getSemanticTypes());
        assertSame(Extract.ALL_SYNONYM_TERMS, all.getExtract().getTermProperties());
        Spec chosen = (Spec) specs.get(0);
        // SelectEntry.toString gives include or exclude followed by the value.
        assertEquals("[include T1, exclude T2]", chosen.getSelect().getSemanticTypes().toString());

        // Reparses the first spec's content to show it is a standalone siloSpec element that keeps
        // its attributes, escaped text and child order.
        Element content = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(chosen.getContent()))).getDocumentElement();
        assertEquals("siloSpec", content.getTagName());
        assertEquals("O", content.getAttribute("namespaceType"));
        assertEquals("R & D", content.getElementsByTagName("specName").item(0).getTextContent());
        assertEquals("exclude", ((Element) content.getElementsByTagName("selectSemanticType").item(1))
            .getAttribute("action"));
        assertEquals("R", content.getElementsByTagName("selectRoot").item(0).getTextContent());
    }

    @Test
    public void attributeThatNoSetterTakesFails() throws Exception {
        try {
            // specColour has no setter in Spec, so parse must throw IllegalArgumentException
            // naming it.
            new SpecSaxHandler().parse(parseFile("<siloSpec specColour=\"red\"></siloSpec>\n"));
            fail("specColour was taken");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("unable to invoke specColour"));
        }
    }
}
