import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

public class crdir {

    String archNo;
    String archLoc;
    String path2;
    String stmt;                 //Statement to be executed in database...
    int cid = 0;                 //Child Id...
    int totalCont;               //total number of files of all dirs in given location
    Thread worker;
    dbClass d = new dbClass();
    SplashScreen screen;

    final ImageIcon myImage = new ImageIcon(getClass().getResource("progress.gif"));

    crdir(String loc, String name) throws IOException {

        archNo = name;
        archLoc = loc;

        // Counts every entry, folders included, and uses that count as the 100 % mark.
        totalCont = countFiles(new File(archLoc));
        worker = new Thread(splashThread, "s_thread");
        splashScreenInit();
        worker.start();
    }

    Runnable splashThread = new Runnable() {
        @Override
        public synchronized void run() {
            try {
               printDir(archLoc, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    void printDir(String path, int pid) {

        File archDir = new File(path);
        // cid belongs to this scan and is shared with recursive calls, so after a subfolder returns
        // it already holds the next free id. A folder row takes the current cid, and its children
        // use that value as their pid.
        cid = pid + 1;

        //listing all files in path...
        String files[] = archDir.list();
        for (int i = 0; i < files.length; i++) {
            File child = new File(path + "/" + files[i]);
            //filling query...
            //p_id is taken from previous level
            stmt = "INSERT INTO " + quoteName(archNo) + " VALUES ( '" + pid + "','";
            //this runs if the child is a folder...!
            if (child.isDirectory()) {
                //filling query...
                String childPath = path + "/" + files[i];
                // Single quotes in names are doubled for the SQL literal; pid and cid are written
                // as quoted strings.
                stmt += cid + "','" + files[i].replace("'", "''") + "')";
                d.dbAccess(stmt);

                try {
                    // d is shared, and the recursive call's dbAccess replaces d.s and d.conn, so
                    // this level's connection is closed here, before descending.
                    d.s.close();
                    d.conn.close();
                    printDir(childPath, cid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } //this runs when the child is not a folder...
            else {
                //filling query...
                stmt += cid + "','" + files[i].replace("'", "''") + "')";
                d.dbAccess(stmt);
                cid++;

                try {
                    d.s.close();
                    d.conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Integer percentage, for example cid 37 of totalCont 200 gives 18 %. An empty folder
            // never reaches here, so totalCont is not zero at this point.
            screen.setProgress(" " + ((cid * 100) / totalCont) + " %", cid);

            // The splash hides once the integer percentage reaches 100; at 199 of 200 it still
            // reads 99, and the last entry can take it past 100.
            if (((cid * 100) / totalCont) >= 100) {
                splashScreenDestruct();
            }
        }
    }

    /**
     * A null name or one containing ']' is rejected, because ']' would end the bracketed
     * identifier early.
     */
    private static String quoteName(String name) {
        if (name == null || name.indexOf(']') >= 0) {
            throw new IllegalArgumentException("Invalid table name");
        }
        return "[" + name + "]";
    }

    private void splashScreenDestruct() {
        screen.setScreenVisible(false);
    }

    private void splashScreenInit() {
        screen = new SplashScreen(myImage);
        screen.setLocationRelativeTo(null);
        screen.setProgressMax(totalCont);
        screen.setScreenVisible(true);
    }

    private static int countFiles(File directory) {
        int count = 0;
        for (File f : directory.listFiles()) {
            if (f.isDirectory()) {
                count += countFiles(f);
            }
            count++;
        }
        return count;
    }
}
