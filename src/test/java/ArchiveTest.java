/*
 * End-to-end tests of scanning and exploring archives. They drive the real windows through the Gui
 * helpers, scan folders built on disk into numbered archives, and then check the stored rows or
 * the explore window. All tests share one main window, started once against a newly created
 * myArchive.mde, so the tests that scan each use their own archive numbers to keep tables apart.
 * Trees are compared by a sorted outline, because a folder lists its entries in no fixed order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class ArchiveTest {

    static interfaceWindow win;
    static final String[] DISK = {"readme.txt", "music/song.mp3", "docs/report.doc", "docs/deep/notes.txt"};

    @BeforeClass
    public static void start() throws Exception {
        // Deleting the file first means the index starts empty, so the query for '1' can expect
        // exactly one row.
        new File("myArchive.mde").delete();
        win = Gui.start();
    }

    @Test
    public void scanDiskWritesTheIndexRowAndEveryEntryWithItsParent() throws Exception {
        Gui.newArchive(win, "1", "Backup CD", Gui.folder("disk1", DISK));
        List<String> index = Gui.query("SELECT * FROM index WHERE arch_no = '1'");
        assertEquals(1, index.size());
        // The index row is number, name, a timestamp shaped d.d.d h:m:s AM or PM, and the
        // description the helper filled in as "about " plus the name.
        assertTrue(index.get(0).matches("1\\|Backup CD\\|\\d+\\.\\d+\\.\\d+ \\d+:\\d+:\\d+ [AP]M\\|about Backup CD"));
        // Each archive row is parent id, own id and name, as the two maps below read it.
        List<String[]> rows = Gui.query("SELECT * FROM [1]").stream().map(r -> r.split("\\|")).collect(Collectors.toList());
        // Mapping id 0 to an empty name makes top-level entries read "/name", for example
        // "/readme.txt".
        Map<String, String> names = new HashMap<String, String>(Map.of("0", ""));
        rows.forEach(r -> names.put(r[1], r[2]));
        // Each entry becomes its parent's name, a slash and its own name; notes.txt's parent id
        // resolves to deep, giving "deep/notes.txt".
        List<String> childOf = rows.stream().map(r -> names.get(r[0]) + "/" + r[2]).collect(Collectors.toList());
        Collections.sort(childOf);
        // Seven rows: the four files plus the folders docs, music and deep.
        assertEquals(Arrays.asList("/docs", "/music", "/readme.txt", "deep/notes.txt", "docs/deep",
                "docs/report.doc", "music/song.mp3"), childOf);
        // Once the scan has finished, no splash window may still be showing.
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof SplashScreen && w.isShowing());
        }
    }

    @Test
    public void twoScansAtOnceEachFillTheirOwnArchive() throws Exception {
        // 300 flat files, against the 7 rows DISK produces, let the two tables be told apart by
        // size.
        String[] many = new String[300];
        Arrays.setAll(many, i -> "f" + i);
        String path = Gui.folder("many", many);
        createArch form = Gui.form(win);
        Gui.edt(() -> {
            form.archNo.setText("6");
            form.archLocation.setText(path);
            form.scan.doClick();
            // The form is closed straight after Scan is pressed, so the first scan has to finish
            // without its window.
            form.frame.dispose();
        });
        // newArchive waits until no thread named s_thread remains, so both scans have ended before
        // the counts are read.
        Gui.newArchive(win, "7", "disk 7", Gui.folder("disk7", DISK));
        assertEquals(300, Gui.query("SELECT * FROM [6]").size());
        assertEquals(7, Gui.query("SELECT * FROM [7]").size());
    }

    @Test
    public void browseFillsThePathFieldWithTheChosenFolder() throws Exception {
        String path = Gui.folder("browsed", "x.txt");
        createArch form = Gui.form(win);
        // Browse opens a modal chooser, so the click is queued, and until waits for the chooser to
        // appear.
        Gui.later(() -> form.browse.doClick());
        Gui.until(() -> form.jf_archDir != null && form.jf_archDir.isShowing());
        Gui.edt(() -> {
            form.jf_archDir.setSelectedFile(new File(path));
            form.jf_archDir.approveSelection();
        });
        // This empty task is queued behind the rest of the browse action, so it returns only after
        // the chosen path is in the field.
        Gui.edt(() -> { });
        assertEquals(path, form.archLocation.getText());
        Gui.edt(() -> form.frame.dispose());
    }

    @Test
    public void exploreShowsTheFolderTreeAndThePathOfTheSelectedNode() throws Exception {
        exploreArch explore = explore("2");
        // The root node is named by the archive number, with DISK's folders nested beneath it.
        assertEquals("2(docs(deep(notes.txt),report.doc),music(song.mp3),readme.txt)", outline(explore.rootNode));
        DefaultMutableTreeNode notes = node(explore.rootNode, "notes.txt");
        Gui.edt(() -> explore.tree.setSelectionPath(new TreePath(notes.getPath())));
        // The label joins the node names with "/ " and pads both ends with a space.
        assertEquals(" 2/ docs/ deep/ notes.txt ", explore.selectedLabel.getText());
    }

    @Test
    public void searchInAnArchiveHighlightsMatchesAndExpandsTheirParents() throws Exception {
        exploreArch explore = explore("3");
        Gui.edt(() -> {
            // Upper-case NOTES still matches notes.txt, so the search ignores case.
            explore.field.setText("NOTES");
            explore.jbt_scarch.doClick();
        });
        JTree tree = explore.tree;
        // The folder holding the match is expanded, while music, which holds no match, stays
        // collapsed.
        assertTrue(tree.isExpanded(new TreePath(node(explore.rootNode, "deep").getPath())));
        assertFalse(tree.isExpanded(new TreePath(node(explore.rootNode, "music").getPath())));
        // A match is highlighted in yellow, and a non-matching file in the same folder is not.
        assertEquals(Color.YELLOW, background(tree, node(explore.rootNode, "notes.txt")));
        assertFalse(Color.YELLOW.equals(background(tree, node(explore.rootNode, "report.doc"))));
    }

    @Test
    public void scanRefusesAPromptPathAndANumberHoldingABracket() throws Exception {
        createArch form = Gui.form(win);
        // Only the number is filled in, so the location field keeps what it showed at first; Scan
        // must refuse with ERROR:2 and add no index row.
        Gui.edt(() -> form.archNo.setText("4"));
        Gui.later(() -> form.scan.doClick());
        assertEquals("Directory not Available", Gui.answer("ERROR:2", "OK"));
        assertEquals(Arrays.asList(), Gui.query("SELECT * FROM index WHERE arch_no = '4'"));

        Gui.edt(() -> {
            // A number containing ']' is refused even with a real folder, since each archive's
            // table is named as [number].
            form.archNo.setText("a]b");
            form.archLocation.setText(new File(".").getAbsolutePath());
        });
        Gui.later(() -> form.scan.doClick());
        assertEquals("Directory not Available", Gui.answer("ERROR:2", "OK"));
        assertEquals(Arrays.asList(), Gui.query("SELECT * FROM index WHERE arch_no = 'a]b'"));
        Gui.edt(() -> form.frame.dispose());
    }

    // The ids crdir writes give back the folder's nesting when treeManupulation reads them.
    @Test
    public void treeReadBackKeepsEmptyNestedAndFollowingFolders() throws Exception {
        // Entries ending in "/" are empty folders; the set mixes empty folders, deep nesting and
        // files that follow a nested folder.
        String path = Gui.folder("nest", "a/", "b/c/d/e.txt", "b/c/f/", "b/g.txt", "h/i/", "h/j.txt", "k.txt", "l/m/n/");
        Gui.newArchive(win, "5", "nest", path);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("5");
        dbClass d = new dbClass();
        d.dbAccess("SELECT * FROM [5]");
        // The tree is rebuilt straight from table 5, outside any explore window.
        new treeManupulation().createTree(root, d.getList());
        assertEquals("5(a,b(c(d(e.txt),f),g.txt),h(i,j.txt),k.txt,l(m(n)))", outline(root));
    }

    // Scans DISK as archive no, then double-clicks its row in the main window.
    static exploreArch explore(String no) throws Exception {
        Gui.newArchive(win, no, "disk " + no, Gui.folder("disk" + no, DISK));
        Gui.edt(() -> {
            // Refresh lists the new archive, and its row is then selected and double-clicked
            // (click count 2) at 5 pixels into the row.
            win.refresh.doClick();
            int row = Gui.numbers(win).indexOf(no);
            win.myTable.setRowSelectionInterval(row, row);
            win.myTable.dispatchEvent(new MouseEvent(win.myTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5,
                    win.myTable.getCellRect(row, 0, true).y + 5, 2, false, MouseEvent.BUTTON1));
        });
        exploreArch[] explore = new exploreArch[1];
        // Explore windows from earlier tests may still be open, so the one whose root is named no
        // is chosen.
        Gui.until(() -> {
            for (Window w : Window.getWindows()) {
                exploreArch e = w.isShowing() ? Gui.owner(w, exploreArch.class) : null;
                explore[0] = e != null && e.rootNode.toString().equals(no) ? e : explore[0];
            }
            return explore[0] != null;
        });
        return explore[0];
    }

    // The tree as name(children...), children sorted, since a folder lists in no fixed order.
    static String outline(TreeNode node) {
        // Children are outlined recursively: deep with notes.txt gives "deep(notes.txt)", while a
        // leaf gives just its name.
        List<String> children = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add(outline(node.getChildAt(i)));
        }
        Collections.sort(children);
        return node + (children.isEmpty() ? "" : "(" + String.join(",", children) + ")");
    }

    /**
     * Depth-first search for the first node with that name, returning null when none matches; the
     * names in DISK are unique.
     */
    static DefaultMutableTreeNode node(DefaultMutableTreeNode root, String name) {
        for (java.util.Enumeration<TreeNode> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (n.toString().equals(name)) {
                return n;
            }
        }
        return null;
    }

    static Color background(JTree tree, DefaultMutableTreeNode node) {
        int row = tree.getRowForPath(new TreePath(node.getPath()));
        // The renderer is asked for an unselected, unfocused cell, so its background shows the
        // search highlight and not the selection.
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, node.isLeaf(), row, false).getBackground();
    }
}
