/*
 * Recolours the component produced by a wrapped tree renderer so that unselected nodes whose text
 * contains the search string q, ignoring case, get a yellow background.
 */
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

class MyTreeCellRenderer extends DefaultTreeCellRenderer {

    private final TreeCellRenderer renderer;

    // text to highlight in the tree
    public String q;

    public MyTreeCellRenderer(TreeCellRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        JComponent component = (JComponent) renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (selected) {
            component.setOpaque(false);
            // Selected cells drop opacity, so the background set here for unselected cells is not
            // filled behind the selection.
            component.setForeground(getTextSelectionColor());
        } else {
            component.setOpaque(true);
            // A null or empty q highlights nothing; with q "doc", a node shown as "MyDocs" matches
            // because both sides are lowercased.
            if (q != null && !q.isEmpty() && value.toString().toLowerCase().indexOf(q.toLowerCase()) >= 0) {
                component.setForeground(this.getTextNonSelectionColor());
                component.setBackground(Color.YELLOW);
            } else {
                component.setForeground(this.getTextNonSelectionColor());
                component.setBackground(this.getBackgroundNonSelectionColor());
            }
        }
        return component;
    }
}
