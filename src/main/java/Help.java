/*
 * Shows a window with a logo above help text read from the helpdoc.txt resource, rendered as HTML
 * in a scroll pane. The constructor calls gethelp only to test the resource, and opens the window
 * when text comes back; init then reads it again for the label. A missing resource gives an error
 * dialog and a null result, so no window opens.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Help{
    
    private static JFrame frame;
    private JPanel helpLblPanel;
    private JLabel helpLbl;
    private JScrollPane helpLblScrollPanel;
    private ImageIcon logo = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("logo_h.png")));
    
    public Help(){
        if(gethelp()!=null)
            init();
    }
    
    void init(){
        frame = new JFrame("Help");
        
        // The html wrapper makes the label render HTML, so plain line breaks in the file collapse
        // into spaces.
        helpLbl = new JLabel("<html><body>"+gethelp()+"</body></html>", logo, JLabel.CENTER);
        helpLbl.setHorizontalTextPosition(JLabel.CENTER);
        helpLbl.setVerticalTextPosition(JLabel.BOTTOM);
        helpLbl.setFont(new Font("Tahoma", Font.PLAIN, 12));
        
        helpLblPanel = new JPanel(new GridLayout(1,1));
        helpLblPanel.setBackground(new Color(240,240,240));
        helpLblPanel.add(helpLbl);
        
        helpLblScrollPanel = new JScrollPane(helpLblPanel);
        
        frame.getContentPane().add(helpLblScrollPanel, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(508, 600);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
    
    String gethelp(){
        String line =" ";
        String lines =" ";
        
        try{
            InputStream in = this.getClass().getResourceAsStream("helpdoc.txt");
            if(in==null)
                throw new IOException("helpdoc.txt");
            int c;
            // Each byte becomes one char, and both strings start as a space, so the returned text
            // begins with two spaces.
            while( (c=in.read())!=-1){
                line += (char)c;
            }
            in.close();
            lines += line;
        }
        catch(IOException e){
            lines =null;
            JOptionPane.showMessageDialog(frame, "Missing Help!!", "ERROR:3", JOptionPane.ERROR_MESSAGE);
        }
        return lines;
    }
}
