import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

// Selects the row under a right-click, so that the popup menu's "Remove this item" acts on it.
// The popup menu takes the press, so the release is the event that reaches the table.
public class TableMouseListener extends MouseAdapter {

    private JTable table;

    public TableMouseListener(JTable table) {
        this.table = table;
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        int row = table.rowAtPoint(event.getPoint());
        if (SwingUtilities.isRightMouseButton(event) && row >= 0) {
            table.setRowSelectionInterval(row, row);
        }
    }
}
