/*
 * Shows an image above a progress bar in a borderless window. Callers set the bar's maximum first,
 * then pass each step's value and message, and show or hide the window through setScreenVisible.
 */
import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

// The small undecorated window that shows crdir's image and its progress while a disk is scanned.
public class SplashScreen extends JWindow {

    JProgressBar progressBar = new JProgressBar();

    public SplashScreen(ImageIcon image) {
        progressBar.setStringPainted(true);
        getContentPane().add(new JLabel(image), BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        // pack sizes the window to the image plus the bar's height, so it has to follow both adds.
        pack();
    }

    void setProgressMax(int max) {
        progressBar.setMaximum(max);
    }

    void setProgress(String message, int progress) {
        progressBar.setValue(progress);
        progressBar.setString(message);
    }

    void setScreenVisible(boolean visible) {
        setVisible(visible);
    }
}
