package com.rallavex.proximo.usb.gui.widgets;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Renders and edits one table column as buttons. The cell value is the button's icon; a null value
 * is an empty cell without a button. A click runs the action with this ButtonColumn as source and
 * the model row, as decimal text, as the action command.
 */
public class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener
{
	private static final long serialVersionUID = -4541935838758574337L;

	private final JTable table;
	private final Action action;
	private final int column;
	private final JButton renderButton = new JButton();
	private final JButton editButton = new JButton();
	private final JLabel emptyCell = new JLabel();
	private Object editorValue;

	public ButtonColumn(JTable table, Action action, int column)
	{
		this.table = table;
		this.action = action;
		this.column = column;
		editButton.setFocusPainted(false);
		editButton.addActionListener(this);
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setCellRenderer(this);
		tableColumn.setCellEditor(this);
	}

	public int getColumn()
	{
		return column;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (value == null)
		{
			return emptyCell;
		}
		renderButton.setIcon((Icon) value);
		return renderButton;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		editorValue = value;
		if (value == null)
		{
			return emptyCell;
		}
		editButton.setIcon((Icon) value);
		return editButton;
	}

	@Override
	public Object getCellEditorValue()
	{
		return editorValue;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		int modelRow = table.convertRowIndexToModel(table.getEditingRow());
		// Editing ends before the action runs, so the action may change the rows.
		fireEditingCanceled();
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "" + modelRow));
	}
}
