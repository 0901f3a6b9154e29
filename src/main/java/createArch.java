/*
 * Collects an archive's number, name and description and a folder in a small form, with the
 * current date and time filled in. Browse puts a chosen folder into the location field. Scan Disk
 * checks the number and folder, adds a row to the index table, creates a table named by the
 * archive number with p_id, c_id and content columns, and starts crdir, which counts the folder's
 * entries and then fills that table from its own thread while a splash screen shows progress.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class createArch implements ActionListener {

    /**
     * dbClass reports SQL errors only by printing them, so a failed insert or create does not stop
     * the later steps in actionPerformed.
     */
    dbClass d = new dbClass();
    
    JFrame frame = new JFrame();
    JPanel diskInfoPanel = new JPanel();
    JLabel jl_archNo = new JLabel("Archive No  : ");
    JLabel jl_archName = new JLabel("Archive name  : ");
    JLabel jl_archDate = new JLabel("Archive Date  : ");
    JLabel jl_archDescriptin = new JLabel("Archive Description  : ");
    JTextField archNo = new JTextField(15);
    JTextField archName = new JTextField(15);
    JTextField archDate = new JTextField(15);
    JTextField archDescriptin = new JTextField(15);

    JPanel diskSelectPanel = new JPanel();
    JPanel browsePanel = new JPanel();
    JTextField archLocation = new JTextField(25);
    JFileChooser jf_archDir;
    JButton browse = new JButton("Browse");

    JPanel diskScanPanel = new JPanel();
    JButton scan = new JButton("Scan Disk");

    /**
     * Static, so the last folder chosen in any createArch window is kept here; the scan reads the
     * location text field instead, which the user may also type into.
     */
    static String selectedPath;

    public createArch() {
        initdiskInfoPanel();
        initdiskSelectPanel();
        initdiskScanPanel();

        archDate.setText(getDateAndTime());
        
        frame.setTitle("New Archive");

        frame.setSize(400, 220);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
    
    String getDateAndTime(){
        GregorianCalendar g = new GregorianCalendar();
        
        String tempString;
        // The result reads day.month.year hour:minute:second AM/PM with no zero padding, so nine
        // minutes past the hour shows its minutes as 9.
        int temp = g.get(GregorianCalendar.DATE);
        tempString = temp + ".";        //filling date
        
        // MONTH counts from zero, so January prints as 1.
        temp = (g.get(GregorianCalendar.MONTH)+1);
        tempString += temp + ".";        //filling month
        
        temp = g.get(GregorianCalendar.YEAR);
        tempString += temp;             //filling year
        
        temp = g.get(GregorianCalendar.HOUR);
        // HOUR runs 0 to 11, so 0 is shown as 12 for midnight and noon.
        if(temp==0)
            temp = 12;
        tempString += " ";
        tempString += temp + ":";        //filling Hour
        
        temp = g.get(GregorianCalendar.MINUTE);
        tempString += temp + ":";        //fillingMinute
        
        temp = g.get(GregorianCalendar.SECOND);
        tempString += temp;              //filling Second
        
        temp = g.get(GregorianCalendar.AM_PM);
        if(temp==GregorianCalendar.AM)           //filling am/pm
            tempString += " AM";
        else
            tempString += " PM";
        
        return tempString;
    }

    void initdiskInfoPanel() {
        diskInfoPanel.add(jl_archNo);
        diskInfoPanel.add(archNo);
        diskInfoPanel.add(jl_archName);
        diskInfoPanel.add(archName);
        diskInfoPanel.add(jl_archDate);
        diskInfoPanel.add(archDate);
        diskInfoPanel.add(jl_archDescriptin);
        diskInfoPanel.add(archDescriptin);

        diskInfoPanel.setBorder(BorderFactory.createEtchedBorder());
        diskInfoPanel.setLayout(new GridLayout(4, 2));
        frame.getContentPane().add(diskInfoPanel, BorderLayout.CENTER);
    }

    void initdiskSelectPanel() {
        browse.addActionListener(this);
        scan.addActionListener(this);
        archLocation.setText("Select Your Disk or Directory To be Archived...");
        browsePanel.add(archLocation);
        browsePanel.add(browse);
        diskSelectPanel.add(browsePanel);
        browsePanel.setBorder(BorderFactory.createEtchedBorder());
        diskSelectPanel.setLayout(new GridLayout(1, 1));
        frame.getContentPane().add(diskSelectPanel, BorderLayout.NORTH);
    }

    void initdiskScanPanel() {
        diskScanPanel.add(scan);
        diskScanPanel.setLayout(new GridLayout(1, 1));
        frame.getContentPane().add(diskScanPanel, BorderLayout.SOUTH);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == browse) {
            jf_archDir = new JFileChooser();
            jf_archDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // The dialog's return value is ignored; the location text changes only when the
            // chooser reports a selected folder.
            jf_archDir.showSaveDialog(frame);
            if (jf_archDir.getSelectedFile() != null) {
                selectedPath = jf_archDir.getSelectedFile().toString();
                archLocation.setText(selectedPath);
            }
        }

        if (source == scan) {
            try {
                // The name and the folder are checked before any SQL runs, so a number containing
                // ']' or a path that names no folder stops here and no index row is written.
                String table = quoteName(archNo.getText());
                if (!new File(archLocation.getText()).isDirectory()) {
                    throw new IllegalArgumentException("Directory not Available");
                }
                // Each value doubles its single quotes, so a name like it's is sent as 'it''s' and
                // stays inside its SQL string literal.
                String sql = "INSERT INTO index VALUES ( '" + archNo.getText().replace("'", "''") + "','"
                        + archName.getText().replace("'", "''") + "'"
                        + ",'" + archDate.getText().replace("'", "''") + "','"
                        + archDescriptin.getText().replace("'", "''") + "')"; //index
                d.dbAccess(sql);

                // The columns match the rows crdir writes: parent id, child id and the entry's
                // file name.
                sql = "CREATE TABLE " + table + " (p_id Integer, c_id Integer, content Text(255))";    //creating table for indivial archive
                d.dbAccess(sql);

                // crdir runs its scan on a separate thread, so this handler returns while the
                // table is still being filled.
                new crdir(archLocation.getText(), archNo.getText());
            } catch (Exception ae) {
                // Every failure caught here, including a rejected archive number, shows the same
                // directory message.
                JOptionPane.showMessageDialog(frame, "Directory not Available", "ERROR:2", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Wraps the archive number in square brackets to use it as a table name, so 'A 1' becomes [A
     * 1]; a ']' would close the brackets early, so it and null are rejected.
     */
    private static String quoteName(String name) {
        if (name == null || name.indexOf(']') >= 0) {
            throw new IllegalArgumentException("Invalid table name");
        }
        return "[" + name + "]";
    }
}
