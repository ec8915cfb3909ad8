/*
 * Serves a plain Object[][] to Swing tables, with fixed column names, editability chosen by column
 * index, and column classes read from the data. Setting data replaces the whole array and tells
 * listeners to redraw.
 */
import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** Rows may hold one cell more than the columns: the id of the row's record. */
public class TransactionTableModel extends AbstractTableModel {
    private String[] columnNames;
    private Object[][] data = new Object[0][0];
    private Integer[] editableColumns = new Integer[0];

    public TransactionTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        // Counts names, not cells, so an extra id cell at the end of a row stays hidden from the
        // table but can still be read through getValueAt or getData.
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return data[row][column];
    }

    public void setValueAt(Object value, int row, int column) {
        data[row][column] = value;
        fireTableCellUpdated(row, column);
    }

    public boolean isCellEditable(int row, int column) {
        // The column is boxed and matched by equals; while no editable columns are set, no cell is
        // editable.
        return Arrays.asList(editableColumns).contains(column);
    }

    /** The class of the column's first non-null value, so Boolean shows a checkbox. */
    public Class getColumnClass(int column) {
        for (Object[] row : data) {
            if (row != null && row.length > column && row[column] != null) {
                return row[column].getClass();
            }
        }
        // With no rows, or only nulls in the column, the column falls back to Object.
        return Object.class;
    }

    public Object[][] getData() {
        return data;
    }

    public void setData(Object[][] rows) {
        data = rows;
        fireTableDataChanged();
    }

    public void setRows(Vector rows) {
        // Each vector element must be an Object[], or toArray fails.
        setData((Object[][]) rows.toArray(new Object[rows.size()][]));
    }

    public void setEditableColumns(Integer[] cols) {
        editableColumns = cols;
    }
}
