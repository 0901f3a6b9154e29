/*
 * Opens a window that shows one archive's table as a tree rooted at the archive number, with a
 * search bar above and a status area below. The constructor runs a SELECT on that table first,
 * because initExpPanel reads the result set from the same dbClass to build the tree. Searching
 * stores the text in the custom renderer, collapses the tree, hands the root path to
 * treeHelper.searchTree, then installs the renderer and repaints. Selecting a node writes its path
 * from the root into the status label.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class exploreArch implements ActionListener {

    JFrame frame = new JFrame();

    JPanel jp_scarch = new JPanel();
    JTextField field = new JTextField(30);
    JButton jbt_scarch = new JButton("Scarch");

    JScrollPane expScrollPane = new JScrollPane();
    JPanel expPanel = new JPanel();

    JPanel statusPanel = new JPanel();
    JLabel path_status = new JLabel();
    JLabel selectedLabel = new JLabel("Click on item to view its Location...");
    
    dbClass d = new dbClass();
    ResultSet rs;
    private static ArrayList al = new ArrayList();
    /**
     * Static, so it holds the archive number of the most recently opened exploreArch; it labels
     * the root node.
     */
    private static String root;
    treeManupulation treeHelper = new treeManupulation();
    
    //JTree Related Things
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    DefaultTreeModel m_model;
    JTree tree;
    MyTreeCellRenderer renderer;

    public exploreArch(String arch_id) {
        
        frame.setTitle("My Disk Archive");
        frame.setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icon.png")));
        
        root = arch_id;

        // quoteName throws on a number with ']', so the constructor fails before any window is
        // shown.
        String query = "SELECT * FROM " + quoteName(arch_id);
        d.dbAccess(query);
        
        initScarchPanel();
        initExpPanel();
        initStatusPanel();
        
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(600, 600);
        frame.setVisible(true);
        frame.setLocationRelativeTo(null);
    }

    void initScarchPanel() {
        jp_scarch.add(field);
        jp_scarch.add(jbt_scarch);
        jbt_scarch.addActionListener(this);
        frame.getContentPane().add(jp_scarch, BorderLayout.NORTH);
    }

    void initExpPanel() {
        
        // dbAccess leaves rs null when the query fails, and that null goes to createTree.
        rs = d.getList();
           // The root node is replaced here, so the one made in the field initializer is never
           // used in the tree.
           rootNode  = new DefaultMutableTreeNode(root);
       
       treeHelper.createTree(rootNode, rs);
       
       m_model = new DefaultTreeModel(rootNode);
       tree = new JTree(m_model);
       
       // The renderer wraps the tree's own renderer but is only installed by the first search.
       renderer = new MyTreeCellRenderer(tree.getCellRenderer());
        
        tree.setShowsRootHandles(true);
        tree.setRootVisible(true);
        
        expScrollPane.setViewportView(tree);
        expPanel.add(expScrollPane);
        expPanel.setLayout(new GridLayout(1,1));
        
        frame.getContentPane().add(expPanel, BorderLayout.CENTER);
        
        treeOperation();
    }
    
    void initStatusPanel(){        
        statusPanel.add(selectedLabel);
        statusPanel.add(path_status);
        
        // Only the top edge gets a one-pixel gray line, and both labels share this border.
        MatteBorder border = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray);
        selectedLabel.setBorder(border);
        selectedLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        path_status.setBorder(border);
        path_status.setFont(new Font("Tahoma", Font.PLAIN, 11));
        path_status.setText("<html>This software is developed By: <b>Alex Doe</b></html>");
        statusPanel.setLayout(new GridLayout(2, 1));
        
        
        
        frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jbt_scarch) {            
           // An empty search still reaches the renderer, which then highlights nothing, so
           // searching with a blank field clears earlier highlights.
           renderer.q = field.getText();
           
           // The path of the root node covers the whole tree, so the search starts at the top.
           TreeNode[] path = m_model.getPathToRoot(rootNode);
           TreePath treePath = new TreePath(path);
            
            // The tree is collapsed before each non-empty search so earlier expansions do not
            // carry over.
            if(!field.getText().isEmpty()){
            treeHelper.collapseAll(tree, treePath);
            treeHelper.searchTree(tree, treePath, field.getText());
            }
            
            tree.setCellRenderer(renderer);
            tree.repaint();
        }
    }
    
    private static String quoteName(String name) {
        if (name == null || name.indexOf(']') >= 0) {
            throw new IllegalArgumentException("Invalid table name");
        }
        return "[" + name + "]";
    }
    
    void treeOperation(){
        tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener(){

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // Selection can be cleared, leaving no last selected node, so the listener returns
                // without changing the label.
                DefaultMutableTreeNode s = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                if (s == null) {
                    return;
                }
                TreePath tp = new TreePath(m_model.getPathToRoot(s));
                
                String str = tp.toString();
                // TreePath prints like [A1, docs, a.txt]; the brackets become spaces and each
                // comma a slash, giving A1/ docs/ a.txt with padding spaces.
                str = str.replace("[", " ").replaceAll(",", "/").replaceAll("]", " ");
                
                selectedLabel.setText(str);
            }
        });
    }
    
    
}
