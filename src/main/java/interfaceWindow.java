/*
 * Builds the main Swing window of a disk archive: a search bar on top, a table of archive index
 * records in the centre and a two-line status area at the bottom, all in one JFrame. Index records
 * are read from the database table "index" through dbClass into the flat static list indexRows,
 * four values per record, and that list backs the JTable through indexTable. Every button and menu
 * item reports to actionPerformed, which dispatches on the event source to search, refresh, delete
 * or open other windows. Search reads each archive's own table, named by the record's first value,
 * and swaps the table model to the matching records.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

public class interfaceWindow implements ActionListener {

    /**
     * Four consecutive entries per record, so record k sits at indexes 4k to 4k+3; it is static
     * and only refreshIndexTable clears it, so showIndexTable appends to whatever it already
     * holds.
     */
    private static ArrayList indexRows = new ArrayList();
    /**
     * Same four-per-record layout as indexRows, holding only the records whose archive table
     * matched the last search.
     */
    private static ArrayList matchRows = new ArrayList();
    /**
     * Reused by showIndexTable and scarchInArchive; each overwrites it with the result of its own
     * query.
     */
    ResultSet rs;
    dbClass db = new dbClass();
    JFrame frame = new JFrame();
    private JPopupMenu popupMenu;
    private JMenuItem menuItemRemove;
    private JMenuItem menuItemRemoveAll;
    JMenu Options; // Creating Menu Bar & Menu Items
    JMenuItem newArchive;
    JMenuItem About;
    JMenuItem help;
    JPanel jp_scarch = new JPanel();
    JTextField field = new JTextField(30);
    JButton jbt_scarch = new JButton("Scarch");
    JButton refresh = new JButton("Refresh");
    JTable myTable;
    JScrollPane expScrollPane = new JScrollPane();
    JPanel expPanel = new JPanel();
    JPanel statusPanel = new JPanel();
    JLabel path_status = new JLabel();
    JLabel selectedLabel = new JLabel("Double click on item to Explore ");
    final ImageIcon myicon = new ImageIcon(getClass().getResource("icon.png"));

    public interfaceWindow() {

        frame.setTitle("My Disk Archive : Demo Version");
        frame.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("icon.png")));
        // initPopup must run before initExpPanel, because the table attaches popupMenu as its
        // component popup and would otherwise get null.
        initPopup();
        initMenubar();
        initScarchPanel();
        initExpPanel();
        initStatusPanel();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 600);
        frame.setVisible(true);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int height = screenSize.height;
        int width = screenSize.width;
        // Places the frame relative to the bottom-right of the screen: on a 1920x1080 screen its
        // top-left corner lands at (1120, 380), and screens narrower than 800 or shorter than 700
        // give negative coordinates.
        frame.setLocation(width - 800, height - 700);

    }

    void initPopup() {
        // create popup menu item
        popupMenu = new JPopupMenu();
        menuItemRemove = new JMenuItem("Remove this item from archive");
        menuItemRemoveAll = new JMenuItem("Remove all");
        // register "this" as the action listener
        menuItemRemove.addActionListener(this);
        menuItemRemoveAll.addActionListener(this);
        popupMenu.add(menuItemRemove);
        popupMenu.add(menuItemRemoveAll);

    }

    void initMenubar() {
        //Create the root menu
        Options = new JMenu("Options");
        Options.setMnemonic('O');
        //Create the menu items
        newArchive = new JMenuItem("New Archive");
        About = new JMenuItem("About");
        help = new JMenuItem("Help");
        //Assign the hot keys for menu items
        newArchive.setMnemonic('N');
        About.setMnemonic('A');
        help.setMnemonic('H');
        //Add the menu items to the root
        Options.add(newArchive);
        Options.add(help);
        Options.add(About);
        //Add the action listener to items
        newArchive.addActionListener(this);
        About.addActionListener(this);
        help.addActionListener(this);
        //Creating an empty Menu Bar
        JMenuBar bar = new JMenuBar();
        //Adding the menu to the menu bar
        frame.setJMenuBar(bar);
        bar.add(Options);
    }

    void initScarchPanel() {
        jp_scarch.add(field);
        jp_scarch.add(jbt_scarch);
        jp_scarch.add(refresh);
        jbt_scarch.addActionListener(this);
        refresh.addActionListener(this);
        frame.getContentPane().add(jp_scarch, BorderLayout.NORTH);

    }

    void initExpPanel() {
        // Loads indexRows before the model is built, so the first view shows every stored record.
        showIndexTable();
        myTable = new JTable(new indexTable(indexRows));
        myTable.setComponentPopupMenu(popupMenu);
        myTable.addMouseListener(new TableMouseListener(myTable));
        myTable.setPreferredScrollableViewportSize(new Dimension(200, 50));
        expScrollPane = new JScrollPane(myTable);

        expPanel.add(expScrollPane);
        expPanel.setLayout(new GridLayout(1, 1));
        frame.getContentPane().add(expPanel, BorderLayout.CENTER);
        myTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent event) {

                // A double click opens the archive whose first-column value is in the selected
                // row; single clicks are ignored here.
                if (event.getClickCount() == 2) {
                    String archNo = myTable.getValueAt(myTable.getSelectedRow(),
                            0).toString();
                    new exploreArch(archNo);
                }
            }
        });

    }

    void initStatusPanel() {
        statusPanel.add(selectedLabel);
        statusPanel.add(path_status);
        // One-pixel gray line on the top edge only, giving each status label a separator above it.
        MatteBorder border = BorderFactory.createMatteBorder(1, 0, 0, 0,
                Color.gray);
        selectedLabel.setBorder(border);
        selectedLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        path_status.setBorder(border);
        path_status.setFont(new Font("Tahoma", Font.PLAIN, 11));
        path_status.setText(
                "<html>This software is developed By: <b>Alex Morgan</b></html>");
        statusPanel.setLayout(new GridLayout(2, 1));
        frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
    }

    // displays the index table
    void showIndexTable() {
        // Each result row contributes its first four columns in order; if a read fails, the trace
        // is printed and indexRows keeps the entries added before the failure.
        db.dbAccess("SELECT * FROM index");
        rs = db.getList();
        try {
            while (rs != null && rs.next()) {
                indexRows.add(rs.getString(1));
                indexRows.add(rs.getString(2));
                indexRows.add(rs.getString(3));
                indexRows.add(rs.getString(4));
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the record from the index and drops its archive table, but does not rebuild the
     * table model, so the row stays visible until Refresh.
     */
    private void removeCurrentRow() {
        int selectedRow = myTable.getSelectedRow();
        String archNo = myTable.getModel().getValueAt(selectedRow, 0).toString();
        System.out.println("menuItemRemove " + selectedRow);
        String deleteSql = "DELETE FROM index WHERE arch_no='" + archNo + "'";
        db.dbAccess(deleteSql);
        String dropSql = "DROP TABLE [" + archNo + "]";
        db.dbAccess(dropSql);

    }

    /**
     * Steps through indexRows four entries at a time, taking each record's first value as the
     * archive number; it works from the list as last loaded and leaves the displayed model
     * unchanged.
     */
    private void removeAllRows() {
        for (int i = 0; i < indexRows.size(); i += 4) {
            String archNo = indexRows.get(i).toString();
            String dropSql = "DROP TABLE [" + archNo + "]";
            db.dbAccess(dropSql);
            String deleteSql = "DELETE FROM index WHERE arch_no='" + archNo + "'";
            db.dbAccess(deleteSql);
            System.out.println("Item Removed " + archNo);
        }

    }

    void refreshIndexTable() {
        // Cleared first because showIndexTable appends; without this, every refresh would show
        // each record once more.
        indexRows.clear();
        showIndexTable();
        myTable.setModel(new indexTable(indexRows));
    }

    // searches in archive
    void scarchInArchive() {
        String tableName;
        String keyword = field.getText().toLowerCase();
        // Cleared so results from earlier searches do not accumulate.
        matchRows.clear();
        for (int i = 0; i < indexRows.size(); i += 4) {
            tableName = indexRows.get(i).toString();
            System.out.println(tableName);
            String query = "SELECT content FROM [" + tableName + "]";
            System.out.println(query);
            try {
                db.dbAccess(query);
                rs = db.getList();
                while (rs != null && rs.next()) {
                    if (rs.getString(1).toLowerCase().indexOf(keyword) > -1) {
                        matchRows.add(indexRows.get(i));
                        matchRows.add(indexRows.get(i + 1));
                        matchRows.add(indexRows.get(i + 2));
                        matchRows.add(indexRows.get(i + 3));
                        // Stops at the first matching row, so each archive is added to matchRows
                        // at most once.
                        rs.close();
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the model with the matches; Refresh rebuilds it from the full index.
        myTable.setModel(new indexTable(matchRows));
    }

    // displays warning message
    int warningMsg(String msg) {

        // Returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is dismissed; callers
        // act only on YES_OPTION.
        return JOptionPane.showConfirmDialog(frame, msg, "Warning",
                JOptionPane.YES_NO_OPTION);
    }

    // launches according to user choice
    public void actionPerformed(ActionEvent e) {
        // Dispatches by identity against the component fields registered with this listener.
        Object src = e.getSource();
        if (src == jbt_scarch) {
            scarchInArchive();
        } else if (src == refresh) {
            refreshIndexTable();
        } else if (src == menuItemRemove) {
            if (warningMsg("Do you really want to delete this Archive?" + "\nIt may contain important Data.")
                    == JOptionPane.YES_OPTION) {
                removeCurrentRow();
            }

        } else if (src == menuItemRemoveAll) {
            System.out.println("removeAllRows");
            if (warningMsg("Your Entire Archive will be deleted.It may contain important data."
                + "\nAre you sure?") == JOptionPane.YES_OPTION) {
                removeAllRows();
            }
        } // dispaly help window
        else if (src == help) {
            new Help();
        } // create new archive
        else if (src == newArchive) {
            // indexRows holds four entries per record, so this compares 1000 with four times the
            // record count: 249 records (996 entries) still open createArch, while 250 records
            // (1000 entries) go to the dialog.
            int msgCount = indexRows.size();
            if (msgCount < 1000) {
                new createArch();
            } 
            else if (warningMsg("This is a Full Version of 1000 Disks capacity.\nLike it!? Order for higher capacity full Version.")
                    == JOptionPane.YES_OPTION) {
                try {
                    // Opens the product page in the system browser; any failure, such as an
                    // unsupported desktop, is printed and ignored.
                    Desktop.getDesktop().browse(new URI("https://disk-archive.example/"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (src == About) {
            JOptionPane.showMessageDialog(frame, msgAbout(),
                    "About My Disk Archive", JOptionPane.INFORMATION_MESSAGE, myicon);
        }
    }

    String msgAbout() {
        String msg = "<html><body>" + "<b>My Disk Archive</b>";
        msg = msg + "<br>Version 2.0";
        msg = msg + "<br>" + "\u00A9" + "All rights reserved.";
        msg = msg + "<br><br><b>My Disk Archive</b> 2.0"
                + " is Developed for the purpose of Archiving Disks (CD / DVD "
                + "/External Hard Drive etc.). Very useful tool for the Organizations "
                + "or Individuals who deals with a large number of data stored in Disk Drives."
                + " Simple and very effective solution for managing your archives.";
        msg = msg + "<br><br>Programmer : <b>Alex Morgan</b>";
        msg = msg + "<br>"
                + "<a href='https://disk-archive.example/'> www.disk-archive.example"
                + "</a>";
        msg = msg + "</body></html>";

        return msg;
    }

    // A folder with no myArchive.mde yet gets a new one holding the empty index table.
    public static void main(String[] args) {
        if (!new File("myArchive.mde").exists()) {
            // The column order matches what showIndexTable reads, and the deletes match records on
            // arch_no.
            new dbClass().dbAccess("CREATE TABLE index (arch_no Text(255), name Text(255), date Text(255), description Text(255))");
        }
        new interfaceWindow();
    }
}
