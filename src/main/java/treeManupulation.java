/*
 * Builds and edits Swing trees for archive contents. createTree turns result-set rows of (parent
 * id, child id, label) into DefaultMutableTreeNode children under a given root, tracking the open
 * parents in the parallel lists nodeList and parentIds. These lists and the id fields stay on the
 * object between calls, so a second createTree continues from the previous state, and childNode is
 * static and shared by every instance. The remaining methods walk a JTree recursively by TreePath:
 * searchTree expands the parents of matching nodes, collapseAll collapses bottom-up, and
 * removeNode moves the selection and then deletes through the model.
 */
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

// class for tree manipulation functionalties
public class treeManupulation {

    ArrayList<Integer> parentIds = new ArrayList<Integer>();
    ArrayList<DefaultMutableTreeNode> nodeList = new ArrayList<DefaultMutableTreeNode>();
    /**
     * Holds the most recently created node, which becomes a parent when the next row's parent id
     * rises.
     */
    private static DefaultMutableTreeNode childNode = new DefaultMutableTreeNode();
    int index = 0, parentId, childId, pid = 0, cid;
    String node;

    // creates the treeModel of the given resultSet "rs"
    void createTree(DefaultMutableTreeNode root, ResultSet rs) {

        // The root is registered under pid's starting value 0, so rows with parent id 0 attach to
        // the root.
        nodeList.add(root);
        parentIds.add(pid);
        try {
            while (rs != null && rs.next()) {
                parentId = Integer.parseInt(rs.getString(1));
                childId = Integer.parseInt(rs.getString(2));
                node = rs.getString(3);
                if (parentId != pid) {
                    // A rising parent id makes the previous row's node the new parent. Rows
                    // (0,1,A), (0,2,B), (2,3,C): A and B go under the root, cid becomes 2, then at
                    // C the id rises from 0 to 2, so B is pushed with id 2 and C goes under B.
                    // Rows must be ordered so that the row just before a rise is that parent.
                    if (parentId > pid) {
                        nodeList.add(childNode);
                        parentIds.add(cid);
                        index = nodeList.size();
                        index--;
                    } else if (parentId < pid) {
                        // A falling parent id reuses the first registered parent with that id; an
                        // id never registered gives -1, and the next get throws, which the catch
                        // prints, ending the build.
                        index = parentIds.indexOf(parentId);
                    }
                    childNode = new DefaultMutableTreeNode(node);
                    nodeList.get(index).add(childNode);
                    pid = parentId;
                    cid = childId;
                } else {
                    childNode = new DefaultMutableTreeNode(node);
                    nodeList.get(index).add(childNode);
                    pid = parentId;
                    cid = childId;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Searches in the Tree for matches with the search string
    // @param : JTree tree, TreePath path, String keyword
    void searchTree(JTree tree, TreePath path, String keyword) {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (node == null) {
            return;
        }
        // Matching is case-insensitive on the node's text, and the recursion continues below
        // matching nodes.
        String name = node.toString().toLowerCase();
        keyword = keyword.toLowerCase();
        if (name.indexOf(keyword, 0) >= 0) {
            // Expanding the parent path makes the matching node itself visible.
            tree.expandPath(path.getParentPath());
        }

        // Traverse children
        if (!node.isLeaf() && node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath newPath = path.pathByAddingChild(n);
                searchTree(tree, newPath, keyword);
            }
        }
    }

    // fully collapses the JTree
    void collapseAll(JTree tree, TreePath path) {
        // Children are collapsed before the node itself, so the whole subtree ends up closed.
        TreeNode node = (TreeNode) path.getLastPathComponent();
        // Traverse children
        if (!node.isLeaf() && node.getChildCount() >= 0) {
            for (Enumeration enu = node.children(); enu.hasMoreElements();) {
                TreeNode n = (TreeNode) enu.nextElement();
                TreePath newPath = path.pathByAddingChild(n);
                collapseAll(tree, newPath);
            }
        }
        tree.collapsePath(path);
    }

    /**
     * A null or parentless node (the root) is left untouched; otherwise the selection moves to the
     * previous sibling, else the next, else the parent, before the node is removed through the
     * model so the tree is notified of the change.
     */
    void removeNode(JTree tree, DefaultTreeModel model, DefaultMutableTreeNode currentNode) {
        if (currentNode == null) {
            return;
        }
        MutableTreeNode parent = (MutableTreeNode) currentNode.getParent();
        if (parent == null) {
            return;
        }

        MutableTreeNode toBeSelectedNode = getSibling(currentNode);
        if (toBeSelectedNode == null) {
            toBeSelectedNode = parent;
        }
        // selection after delete
        TreeNode[] pathToSelectedNode = model.getPathToRoot(toBeSelectedNode);
        TreePath sibling = new TreePath(pathToSelectedNode);
        tree.scrollPathToVisible(sibling);
        tree.setSelectionPath(sibling);

        // deletion
        model.removeNodeFromParent(currentNode);

    }

    /**
     * Prefers the previous sibling and falls back to the next; null means the node is an only
     * child.
     */
    private MutableTreeNode getSibling(DefaultMutableTreeNode currentNode) {
        MutableTreeNode sibling = currentNode.getPreviousSibling();
        if (sibling == null) {
            sibling = currentNode.getNextSibling();
        }
        return sibling;
    }



}
