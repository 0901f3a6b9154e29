/*
 * Holds the archive index as a table of four string columns, filled from a flat list where every
 * four values make one row.
 */
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class indexTable extends AbstractTableModel {

    /**
     * Static, so row counts of every instance follow the list given to the latest constructor.
     */
    private static ArrayList al = new ArrayList();
    /**
     * Room for 1000 rows; a list past 4000 values overflows the array.
     */
    Object[][] coldata = new Object[1000][4];
    Object[] items = new Object[al.size()];
    String[] colNames = new String[]{"Number", "Name", "Date", "Description"};
    protected Class[] columnClasses = new Class[]{String.class, String.class, String.class, String.class};

    public indexTable() {
    }

    public indexTable(ArrayList al) {
        indexTable.al = al;
        int col = 0, row = 0;

        items = al.toArray(items);
        // Items fill the grid row by row: with 9 items, item 5 lands at row 1 column 1 and item 8
        // alone in row 2, which getRowCount, 9/4 = 2, leaves out.
        for (Object item : items) {
            setValueAt(item, row, col);
            coldata[row][col] = getValueAt(row, col);
            col++;
            if (col > 3) {
                row++;
                col = 0;
            }

        }

    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public int getRowCount() {
        return al.size() / 4;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return colNames[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex,  int columnIndex) {
        return coldata[rowIndex][columnIndex];
    }

    @Override
    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    @Override
    public void setValueAt(Object value,int row, int col) {
        coldata[row][col] = value;
        fireTableDataChanged();
    }
}
