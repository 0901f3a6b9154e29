import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Test helpers: start the program in the scratch working folder and work its windows as a user would.
class Gui {

    // Starts the program as its main does and returns the main window.
    static interfaceWindow start() throws Exception {
        interfaceWindow.main(new String[0]);
        return owner(window("My Disk Archive : Demo Version"), interfaceWindow.class);
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    // For a click that opens a modal dialog: the click waits on the dialog, so the test does not.
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    static Window window(String title) throws Exception {
        Window[] found = new Window[1];
        until(() -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                if (w.isShowing() && title.equals(t)) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    // Every component inside c.
    static List<Component> all(Container c) {
        List<Component> all = new ArrayList<Component>();
        for (Component child : c.getComponents()) {
            all.add(child);
            if (child instanceof Container) {
                all.addAll(all((Container) child));
            }
        }
        return all;
    }

    static <T> T find(Container c, Class<T> type) {
        return all(c).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    // The program's window objects listen to their own buttons, so a window's buttons lead to it.
    static <T> T owner(Container c, Class<T> type) {
        return all(c).stream().filter(b -> b instanceof AbstractButton)
                .flatMap(b -> Arrays.stream(((AbstractButton) b).getActionListeners()))
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    // Waits for a JOptionPane dialog, presses the named button, waits for the action behind it and
    // returns the message shown.
    static Object answer(String title, String button) throws Exception {
        Window dialog = window(title);
        JOptionPane pane = find(dialog, JOptionPane.class);
        AbstractButton b = (AbstractButton) all(dialog).stream()
                .filter(c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText())).findFirst().get();
        edt(() -> b.doClick());
        edt(() -> { }); // runs once the action that opened the dialog has finished
        return pane.getMessage();
    }

    // Options > New Archive: returns the form that opens.
    static createArch form(interfaceWindow win) throws Exception {
        edt(() -> win.newArchive.doClick());
        return owner(window("New Archive"), createArch.class);
    }

    // New Archive: fills the form, presses Scan Disk and waits for the scan to end.
    static void newArchive(interfaceWindow win, String no, String name, String path) throws Exception {
        createArch form = form(win);
        edt(() -> {
            form.archNo.setText(no);
            form.archName.setText(name);
            form.archDescriptin.setText("about " + name);
            form.archLocation.setText(path);
            form.scan.doClick();
        });
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("s_thread")));
        edt(() -> form.frame.dispose());
    }

    // Makes a folder of files and subfolders: "docs/deep/notes.txt" makes both folders and the file,
    // "empty/" a folder alone.
    static String folder(String name, String... entries) throws Exception {
        Path root = new File(name).getAbsoluteFile().toPath();
        for (String e : entries) {
            Path p = root.resolve(e);
            Files.createDirectories(e.endsWith("/") ? p : p.getParent());
            if (!e.endsWith("/")) {
                Files.write(p, new byte[0]);
            }
        }
        return root.toString();
    }

    // Rows of a query, columns joined by '|'; null when the query fails (a missing table, say).
    static List<String> query(String sql) throws Exception {
        dbClass d = new dbClass();
        d.dbAccess(sql);
        ResultSet rs = d.getList();
        if (rs == null) {
            return null;
        }
        List<String> rows = new ArrayList<String>();
        while (rs.next()) {
            String row = rs.getString(1);
            for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                row += "|" + rs.getString(i);
            }
            rows.add(row);
        }
        d.conn.close();
        return rows;
    }

    // Index rows without archive tables, numbered prefix0, prefix1, ...
    static void addIndexRows(String prefix, int count) throws Exception {
        dbClass d = new dbClass();
        d.dbAccess("SELECT * FROM index");
        PreparedStatement p = d.conn.prepareStatement("INSERT INTO index VALUES (?, ?, ?, ?)");
        for (int i = 0; i < count; i++) {
            p.setString(1, prefix + i);
            p.setString(2, "name " + i);
            p.setString(3, "1.1.2026 1:0:0 AM");
            p.setString(4, "description " + i);
            p.executeUpdate();
        }
        d.conn.close();
    }

    // The rows the main window's table shows, columns joined by '|'.
    static List<String> shown(interfaceWindow win) {
        List<String> rows = new ArrayList<String>();
        for (int r = 0; r < win.myTable.getRowCount(); r++) {
            String row = "" + win.myTable.getValueAt(r, 0);
            for (int c = 1; c < 4; c++) {
                row += "|" + win.myTable.getValueAt(r, c);
            }
            rows.add(row);
        }
        return rows;
    }

    // The archive numbers the main window's table shows.
    static List<String> numbers(interfaceWindow win) {
        List<String> numbers = new ArrayList<String>();
        for (String row : shown(win)) {
            numbers.add(row.substring(0, row.indexOf('|')));
        }
        return numbers;
    }
}
