/*
 * Checks the demo limit on a new database: once the index is full, New Archive must show a Warning
 * that mentions the full version, and after No is pressed no New Archive form may be showing.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

public class DemoCapacityTest {

    // 250 archives fill the index list's 1000 entries: New Archive warns instead of opening the form.
    @Test
    public void newArchiveWarnsOnceTheIndexListHolds1000Entries() throws Exception {
        new File("myArchive.mde").delete();
        interfaceWindow win = Gui.start();
        Gui.addIndexRows("D", 250);
        Gui.edt(() -> win.refresh.doClick());
        // The warning is modal, so the click is queued, and answer presses No and returns the
        // message.
        Gui.later(() -> win.newArchive.doClick());
        assertTrue(Gui.answer("Warning", "No").toString().contains("Full Version"));
        for (Window w : Window.getWindows()) {
            assertFalse(w.isShowing() && w instanceof JFrame && "New Archive".equals(((JFrame) w).getTitle()));
        }
    }
}
