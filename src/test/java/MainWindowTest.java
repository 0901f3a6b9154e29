/*
 * Tests the main window's archive list and its menus. The class setup starts the program on an
 * empty database, adds two index rows behind its back, and starts it again, so the second window's
 * first listing can be checked. Later tests scan small folders into new archives and then refresh,
 * search or remove them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest {

    static interfaceWindow win;
    static List<String> shownAtStart;

    // The first start makes a new myArchive.mde; the second lists what was added to it meanwhile.
    @BeforeClass
    public static void startTwice() throws Exception {
        new File("myArchive.mde").delete();
        interfaceWindow first = Gui.start();
        // A new database has an empty index, so the table shows no rows.
        assertEquals(0, first.myTable.getRowCount());
        // Disposing the first window leaves only the second one showing under the shared title.
        Gui.edt(() -> first.frame.dispose());
        Gui.addIndexRows("CD", 2);
        win = Gui.start();
        shownAtStart = Gui.shown(win);
    }

    @Test
    public void startListsEveryArchiveInTheIndex() {
        // Rows appear in index order, as number, name, stamp and description.
        assertEquals(Arrays.asList("CD0|name 0|1.1.2026 1:0:0 AM|description 0",
                "CD1|name 1|1.1.2026 1:0:0 AM|description 1"), shownAtStart);
    }

    @Test
    public void refreshShowsArchivesAddedSinceTheWindowOpened() throws Exception {
        Gui.addIndexRows("R", 1);
        // A row added after the window opened stays hidden until Refresh reads the index again.
        assertFalse(Gui.shown(win).toString().contains("R0|"));
        Gui.edt(() -> win.refresh.doClick());
        assertTrue(Gui.shown(win).contains("R0|name 0|1.1.2026 1:0:0 AM|description 0"));
    }

    @Test
    public void aboutShowsTheMessageWithTheIcon() throws Exception {
        // About shows a modal dialog, so the click is queued; a positive icon width shows that the
        // image loaded.
        Gui.later(() -> win.About.doClick());
        JOptionPane pane = Gui.find(Gui.window("About My Disk Archive"), JOptionPane.class);
        assertTrue(pane.getIcon().getIconWidth() > 0);
        assertTrue(Gui.answer("About My Disk Archive", "OK").toString().contains("Version 2.0"));
    }

    @Test
    public void helpOpensTheHelpText() throws Exception {
        // Help is clicked with invokeAndWait, which returns, so its window is not modal.
        Gui.edt(() -> win.help.doClick());
        JLabel text = Gui.find(Gui.window("Help"), JLabel.class);
        assertTrue(text.getText().contains("Scan Disk"));
        assertTrue(text.getIcon().getIconWidth() > 0);
    }

    @Test
    public void searchKeepsTheArchivesHoldingTheWordInAnyCase() throws Exception {
        Gui.newArchive(win, "1", "holidays", Gui.folder("s1", "photos/Beach.jpg", "readme.txt"));
        Gui.newArchive(win, "CD2", "work", Gui.folder("s2", "invoices/march.pdf"));
        Gui.edt(() -> win.refresh.doClick());
        // The connection used for the listing is kept so the test can check that the search closes
        // it.
        java.sql.Connection listed = win.db.conn;
        Gui.edt(() -> {
            // Upper-case BEACH matches Beach.jpg in archive 1 only; the CD0 and CD1 rows have no
            // tables and drop out.
            win.field.setText("BEACH");
            win.jbt_scarch.doClick();
        });
        assertEquals(Arrays.asList("1"), Gui.numbers(win));
        assertTrue(listed.isClosed());
        Gui.edt(() -> {
            // Invoices matches the folder name invoices, so folder names are searched as well as
            // file names.
            win.field.setText("Invoices");
            win.jbt_scarch.doClick();
        });
        assertEquals(Arrays.asList("CD2"), Gui.numbers(win));
    }

    @Test
    public void removeThisItemRemovesTheRightClickedArchiveOnly() throws Exception {
        Gui.newArchive(win, "3", "first", Gui.folder("x1", "a.txt"));
        Gui.newArchive(win, "X2", "second", Gui.folder("x2", "b.txt"));
        Gui.edt(() -> win.refresh.doClick());
        int row = Gui.numbers(win).indexOf("3");
        int other = Gui.numbers(win).indexOf("X2");
        Gui.edt(() -> {
            // Another row is selected first, then a right-button release lands 5 pixels inside row
            // 3's first cell, so the removal must act on the clicked row.
            win.myTable.setRowSelectionInterval(other, other);
            Rectangle cell = win.myTable.getCellRect(row, 0, true);
            win.myTable.dispatchEvent(new MouseEvent(win.myTable, MouseEvent.MOUSE_RELEASED, 0, 0,
                    cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON3));
        });
        // The popup's first item is Remove this item; the second, used below, is the one that
        // removes all.
        JMenuItem remove = (JMenuItem) win.myTable.getComponentPopupMenu().getComponent(0);
        Gui.later(() -> remove.doClick());
        Gui.answer("Warning", "Yes");
        Gui.edt(() -> win.refresh.doClick());
        assertFalse(Gui.numbers(win).contains("3"));
        assertTrue(Gui.numbers(win).contains("X2"));
        // query returns null once the archive's table has been dropped.
        assertNull(Gui.query("SELECT * FROM [3]"));
        // X2's single row survives as parent 0, id 1, b.txt.
        assertEquals(Arrays.asList("0|1|b.txt"), Gui.query("SELECT * FROM [X2]"));
    }

    @Test
    public void removeAllRemovesEveryArchiveAndItsTable() throws Exception {
        Gui.newArchive(win, "5", "third", Gui.folder("y1", "c.txt"));
        Gui.edt(() -> win.refresh.doClick());
        JMenuItem removeAll = (JMenuItem) win.myTable.getComponentPopupMenu().getComponent(1);
        Gui.later(() -> removeAll.doClick());
        Gui.answer("Warning", "Yes");
        // After removal the index is empty and archive 5's table no longer exists.
        assertEquals(Arrays.asList(), Gui.query("SELECT * FROM index"));
        assertNull(Gui.query("SELECT * FROM [5]"));
    }
}
