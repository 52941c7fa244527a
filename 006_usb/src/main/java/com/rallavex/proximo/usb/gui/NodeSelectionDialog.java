/*
 * Shows a modal list of network configuration archives found in the dma directory and returns the
 * file name the user picks. Each row is a name whose position is its file index, as in
 * NetworkConfig<index>_<name>.zip, so moving, deleting and renaming rows rename or delete files on
 * disk to keep the index in step. MyTableModel loads the names in refreshNames and runs the row
 * buttons. The Edit button or the Add button stores selectedFileName and hides the dialog, which
 * lets runDialog return it. Alt+M flips between a normal mode, with two rows and a Swap button,
 * and an expert mode with Up, Down, Delete and a field for adding a new name.
 */
package com.rallavex.proximo.usb.gui;

import com.rallavex.proximo.usb.gui.widgets.ButtonColumn;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class NodeSelectionDialog extends JDialog implements ActionListener {
    /**
     * Normal mode lists at most this many rows and pads with placeholder names up to this count.
     */
    private static final int MAX_FILES_NORMAL_MODE = 2;
    /**
     * Result of runDialog. It stays null unless Edit or Add sets it, so Cancel and closing the
     * window both return null.
     */
    private String selectedFileName = null;
	private JButton cancel2;
    private JButton addrow;
    private MyTableModel model;
	private JTextField newName;
	/**
	 * Also read by MyTableModel: it decides how many files refreshNames loads and which button
	 * columns are shown.
	 */
	private boolean expertMode = false;

	/**
	 * The whole GUI is built here, including the first read of the dma directory through the table
	 * model, so runDialog only has to show it.
	 */
	public NodeSelectionDialog(JFrame parent) {
		super(parent);
		initializeGUI();
	}

	private void initializeGUI() {
		setName("nodeSelection");
		setBackground(Color.WHITE);
		//set location
		setLocation(200, 200);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(ResourceBundleManager.getResourceString("nodeSelectionTitle"));
		// Modal, so setVisible(true) in runDialog blocks until an action hides the dialog.
		setModal(true);

		// top panel
		String labelText = ResourceBundleManager.getResourceString("selectNodeLabel");
		JLabel label = new JLabel(labelText);
		label.setFont( GuiConstants.DEFAULT_HEADER_FONT );
		JPanel labelPanel = new JPanel();
		labelPanel.add(label);
		setLayout(new BorderLayout());
		add(labelPanel, BorderLayout.NORTH);

		// center panel
		add(makeTablePanel(), BorderLayout.CENTER);

		// bottom panel
		add(makeButtonPanel(), BorderLayout.SOUTH);

		validate();
		pack();
	}    

	private Component makeTablePanel() {
		model = new MyTableModel();
		JTable table = new JTable(model);
		// init needs the table to attach its button columns, and it loads the names, so it must
		// run before the table's preferred size is read below.
		model.init(table);
		Dimension preferredSize = table.getPreferredSize() ;
		Dimension viewportSize = table.getPreferredScrollableViewportSize() ;
		// The viewport height is the table's full preferred height plus 50 pixels, e.g. two rows
		// of 16 pixels give 82, so every loaded row fits in the view.
		viewportSize.height = preferredSize.height + 50;
		table.setPreferredScrollableViewportSize(viewportSize) ;
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
		tablePanel.add(new JScrollPane(table));
		String labelText = ResourceBundleManager.getResourceString("nodeSelectNotes");
		// The text is wrapped in html so the JLabel breaks it into lines within its 150 by 100
		// size.
		JLabel label = new JLabel("<html>" + labelText + "</html>");
		label.setFont( GuiConstants.DEFAULT_NORMAL_FONT );
		label.setPreferredSize(new Dimension(150, 100));
		tablePanel.add(label);
		return tablePanel;
	}
	
	/**
	 * Cancel is always visible; the name field and the Add button appear only in expert mode.
	 */
	private Component makeButtonPanel() {
		// bottom panel
        cancel2 = makeButton("cancelNodeButtonLabel", "cancel" );
        addrow = makeButton("addNodeButtonLabel", "add" );
        
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		newName = new JTextField(20);
		// Alt+M toggles between normal and expert mode
		Action modeAction = new AbstractAction("Mode")
	    {
            public void actionPerformed(ActionEvent evt)
            {
            	// Flips the mode, shows or hides the add controls, and reloads the table for the
            	// new mode.
            	expertMode = !expertMode;
            	newName.setVisible(expertMode);
                addrow.setVisible(expertMode);
                model.updateMode(expertMode);
            }
        };
        String key = "Mode";
        KeyStroke keyMode = KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.ALT_MASK);
        // Bound in the Cancel button's focused-window input map, so Alt+M works whichever
        // component in the dialog has focus.
        cancel2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyMode, key);
        cancel2.getActionMap().put(key, modeAction);
    	// Both start hidden because the dialog opens in normal mode.
    	newName.setVisible(expertMode);
        addrow.setVisible(expertMode);
		buttonPanel.add(newName);
		buttonPanel.add(addrow);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(Box.createRigidArea(new Dimension(50, 0)));
		buttonPanel.add(cancel2, BorderLayout.SOUTH);
		return buttonPanel;
	}

	/**
	 * Holds the row names and runs the row buttons. names.get(i) names the file
	 * NetworkConfig<i>_<name>.zip, except for placeholder names added in normal mode, which
	 * refreshNames did not read from a file.
	 */
	class MyTableModel extends AbstractTableModel {

		JTable myTable;
		
		/**
		 * Reloads the names first, since the row count differs between modes. It then shows Swap
		 * only in normal mode and Up, Down and Delete only in expert mode; Name and Edit stay
		 * visible in both.
		 */
		void updateMode(boolean expert) {
			refreshNames();
			setColVisible(myTable, colNum(SWAP), !expertMode);
			setColVisible(myTable, colNum(UP), expertMode);
			setColVisible(myTable, colNum(DOWN), expertMode);
			setColVisible(myTable, colNum(DELETE), expertMode);
			fireTableDataChanged();
		}
	    /**
	     * Columns are hidden by width, not removed, so indices from colNum stay valid for
	     * getValueAt and the button columns. A visible column is pinned to the width of its header
	     * text.
	     */
	    private void setColVisible(JTable table, int colNum, boolean visible) {
	        TableColumn column = table.getColumnModel().getColumn(colNum);
	        if (visible) {
	        	TableCellRenderer headerRenderer = column.getHeaderRenderer();
	            if (headerRenderer == null) {
	            	headerRenderer = table.getTableHeader().getDefaultRenderer();
	            }
	            Object headerValue = column.getHeaderValue();
	            Component headerComp = headerRenderer.getTableCellRendererComponent(
	                                   table, headerValue, false, false, 0, colNum);
	            int width = headerComp.getPreferredSize().width;
	            column.setMaxWidth(width);
	            column.setMinWidth(width);
	            column.setPreferredWidth(width);
	            column.setWidth(width);
	        }
	        else {
	            // minWidth drops to 0 before maxWidth is set, since TableColumn raises maxWidth to
	            // at least minWidth.
	            column.setPreferredWidth(0);
	            column.setMinWidth(0);
	            column.setMaxWidth(0);
	            column.setWidth(0);
	        }
	    }
	       
	    /**
	     * Edit button: the action command is parsed as the row index, and that row picks the file,
	     * e.g. row 1 named Lab gives NetworkConfig1_Lab.zip. Hiding the dialog then ends runDialog
	     * with that name.
	     */
	    Action tableEditAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	int modelRow = Integer.valueOf( e.getActionCommand() );
            	selectedFileName = "NetworkConfig"+(modelRow) + "_" + names.get(modelRow) + ".zip";
            	setVisible(false);
            }
        };
	    /**
	     * Shared by Swap, Up, Down and Delete. The clicked column's index is looked up in
	     * columnNames, e.g. 1 gives Up, and executeTableAction acts on the parsed row.
	     */
	    Action tableButtonAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ButtonColumn buttonColumn = (ButtonColumn)e.getSource();
                int modelRow = Integer.valueOf( e.getActionCommand() );
                int column = buttonColumn.getColumn();
                String action = columnNames[column];
                executeTableAction(action, modelRow);
            }
        };

        /**
         * Example: Up on row 2 named A, under row 1 named B, renames NetworkConfig2_A to
         * NetworkConfig-1_A, then NetworkConfig1_B to NetworkConfig2_B, then NetworkConfig-1_A to
         * NetworkConfig1_A. Rename failures are only logged; the list and table still change.
         */
        private void executeTableAction(String action, int row) {
        	// The renames use the names from before the swap, so the list swap must come after
        	// them. The first file waits at index -1, so two rows of the same name never share a
        	// file name. Row 0 has no Up, matching the empty icon that getValueAt returns there.
        	if(UP.equals(action)) {
        		if (row > 0) {
            		reindexFile(row, -1, names.get(row));
            		reindexFile(row-1, row, names.get(row-1));
            		reindexFile(-1, row-1, names.get(row));
                    Collections.swap(names, row-1, row);
                    fireTableRowsUpdated(row-1,row);
        		}
        	}
        	else if(DOWN.equals(action) || SWAP.equals(action)) {
                // The last row has no Down or Swap, matching the empty icon there. In normal mode
                // Swap does exactly what Down does.
                if (row < names.size() - 1) {
            		reindexFile(row, -1, names.get(row));
            		reindexFile(row+1, row, names.get(row+1));
            		reindexFile(-1, row+1, names.get(row));
                    Collections.swap(names, row+1, row);
                    fireTableRowsUpdated(row,row+1);            		
                }
        	}
        	else if(DELETE.equals(action)) {
                // Only a successful delete changes the list; if it fails, the table is left as it
                // was.
                String fileToDelete = "dma/NetworkConfig"+(row) + "_" + names.get(row) + ".zip";
                boolean status = new File( fileToDelete ).delete();
                if (! status) {
                	Logger.error("Could not delete file '" + fileToDelete + "'");
                }
                else {
                	names.remove(row);
                    // Later files shift down one index in ascending order, so each target index is
                    // already free. For example, deleting row 0 of A, B, C renames
                    // NetworkConfig1_B to NetworkConfig0_B, then NetworkConfig2_C to
                    // NetworkConfig1_C.
                    for(int i = row; i <= names.size()-1; i++) {
                    	reindexFile(i+1, i, names.get(i));
                    }
                    // Exactly one row, at this index, was deleted as the table last saw it.
                    fireTableRowsDeleted( row, row );
                }
        	}
        	else {
        		Logger.error("Unrecognized table action: '" + action + "'");
        	}
        }
        
		/**
		 * Both maps are keyed by the column index from colNum; iconMap gives the icon that
		 * getValueAt shows in a button column.
		 */
		Map<Integer, ImageIcon> iconMap = new HashMap<Integer, ImageIcon>();
		Map<Integer, ButtonColumn> buttonColumnMap = new HashMap<Integer, ButtonColumn>();
		/**
		 * Each of these strings is both a column header and an action name that executeTableAction
		 * compares against.
		 */
		private final static String NAME = "Name";
		private final static String EDIT = "Edit";
		private final static String SWAP = "Swap";
		private final static String UP = "Up";
		private final static String DOWN = "Down";
		private final static String DELETE = "Delete";
		
		/**
		 * Must run once, after the table is built on this model. It sets single-cell selection,
		 * attaches one ButtonColumn per button column, loads the names and applies the current
		 * mode.
		 */
		public void init(JTable table) {
			myTable = table;
			myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
            myTable.setColumnSelectionAllowed(false) ;
            myTable.setCellSelectionEnabled(true) ;
            myTable.setRowSelectionAllowed(false) ;

        	Integer col;

        	col = colNum(SWAP);
            buttonColumnMap.put(col, new ButtonColumn(myTable, tableButtonAction, col));
            iconMap.put(col, ResourceBundleManager.getResourceIcon("iconSwap"));
        
        	col = colNum(UP);
            buttonColumnMap.put(col, new ButtonColumn(myTable, tableButtonAction, col));
            iconMap.put(col, ResourceBundleManager.getResourceIcon("iconUp"));
        
            col = colNum(DOWN);
            buttonColumnMap.put(col, new ButtonColumn(myTable, tableButtonAction, col));
            iconMap.put(col, ResourceBundleManager.getResourceIcon("iconDown"));
        
            col = colNum(DELETE);
            buttonColumnMap.put(col, new ButtonColumn(myTable, tableButtonAction, col));
        	iconMap.put(col, ResourceBundleManager.getResourceIcon("iconDelete"));
        
            col = colNum(EDIT);
            // Edit uses tableEditAction, which closes the dialog, while the other button columns
            // go through executeTableAction.
            buttonColumnMap.put(col, new ButtonColumn(myTable, tableEditAction, col));
            iconMap.put(col, ResourceBundleManager.getResourceIcon("iconEdit"));

            refreshNames();
	        // Columns fill the table's width. updateMode later pins or collapses the Swap, Up,
	        // Down and Delete columns, so Name and Edit are the ones that absorb width changes.
	        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            
            // now resize some columns
            fixWidth(myTable, colNum(SWAP));
            fixWidth(myTable, colNum(UP));
            fixWidth(myTable, colNum(DOWN));
            fixWidth(myTable, colNum(EDIT));
            fixWidth(myTable, colNum(DELETE));
            
            updateMode(expertMode);
		}

		/**
		 * Sets only the preferred width, to the width the header renderer needs for the column's
		 * title.
		 */
		private void fixWidth(JTable table, int columnIndex) {
            TableColumn column = table.getColumnModel().getColumn(columnIndex);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if (headerRenderer == null) {
            	headerRenderer = table.getTableHeader().getDefaultRenderer();
            }
            Object headerValue = column.getHeaderValue();
            Component headerComp = headerRenderer.getTableCellRendererComponent(
                                   table, headerValue, false, false, 0, columnIndex);
            int width = headerComp.getPreferredSize().width;
            column.setPreferredWidth(width);
		}
		
        /**
         * The array order fixes the column indices: Swap 0, Up 1, Down 2, Name 3, Edit 4, Delete
         * 5.
         */
        private String[] columnNames =  {
        		SWAP, UP, DOWN,
        		NAME, EDIT, DELETE
        };

        /**
         * Case-insensitive linear search; returns -1 for a name not in columnNames.
         */
        private int colNum(String s) {
        	for(int i = 0; i < columnNames.length; i++) {
        		if( columnNames[i].equalsIgnoreCase(s))
        			return i;
        	}
        	return -1;
        }
        
        private List<String> names = new ArrayList<String>();
        
		/**
		 * Renames dma/NetworkConfig<old>_<name>.zip to the same name with the new index; an index
		 * of -1 gives the temporary NetworkConfig-1_ name that the swaps use. Returns false, after
		 * logging, if the rename fails.
		 */
		private boolean reindexFile(int oldIndex, int newIndex, String name) {
        	String oldName = "NetworkConfig" + oldIndex + "_" + name + ".zip";
        	String newName = "NetworkConfig" + newIndex + "_" + name + ".zip";
			File oldfile = new File("dma/"+oldName);
			File newfile = new File("dma/"+newName);
			boolean status = oldfile.renameTo(newfile);
			if (! status) Logger.error("Could not rename '" + oldName + "' -> '" + newName + "'");
			return status;
		}
        
        /**
         * Appends a name and, if its file's index differs from its list position, renames the file
         * to that position, e.g. files at indices 0 and 3 end up at 0 and 1. Loading the list can
         * thus rename files on disk.
         */
        private void addName(int index, String name) {
        	int expectedIndex = names.size();
        	if (expectedIndex != index) {
        		Logger.log("Reindexing file '" + name + "' from " + index + " to " + expectedIndex);
        		reindexFile(index, expectedIndex, name);
        	}
        	names.add(name);
        }
        
		/**
		 * Rebuilds names from the dma directory. Only single-digit indices match the pattern, and
		 * sorting the file names orders them by that digit first, e.g. NetworkConfig1_Z before
		 * NetworkConfig2_A.
		 */
		private void refreshNames() {
        	Logger.log("loading data files (mode=" + (expertMode ? "Expert" : "Normal"));
			names.clear();
            Pattern pattern = Pattern.compile("NetworkConfig([0-9])_(\\S+).zip");
            // File.list returns null when dma is missing or cannot be read; the list then holds
            // only the normal-mode placeholders.
            String[] fileNames = new File("dma").list();
            if (null != fileNames) {
                Arrays.sort(fileNames);
                for (String fileName : fileNames) {
                	if (null == fileName || fileName.length() == 0) {
                		Logger.error("Found bad file name");
                		continue;
                	}
                    if (fileName.matches("NetworkConfig([0-9])_(\\S+).zip")) {
                        Matcher matcher = pattern.matcher(fileName);
                        if(matcher.find()) {
                            int index =  Integer.parseInt(matcher.group(1));
                            String name = matcher.group(2);
                            Logger.log("found local sys parameters file:" + fileName + "(i="+index+" name='"+name+"')") ;
                            addName(index, name);
                        }
                        else {
                        	Logger.error("Problem with filename '" + fileName + "'");
                        }
                    }
                	// Normal mode stops once two names are loaded, so later files are neither
                	// listed nor reindexed.
                	if (!expertMode && names.size() >= MAX_FILES_NORMAL_MODE) break;
                }
            }
            else Logger.error("Could not read file list from [dma]");
            // Pads normal mode to two rows with numbered placeholders, e.g. if one file is found,
            // the rows are its name and Node_2.
            if (!expertMode) {
            	for(int i = names.size(); i < MAX_FILES_NORMAL_MODE; i++) {
            		names.add("Node_" + (names.size()+1)); // only displays in normal mode
            	}
            }
		}
		
        
		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return names.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * The Name column returns the text. A button column returns its icon, or null where the
		 * move would leave the list: Up on row 0, Down and Swap on the last row.
		 */
		public Object getValueAt(int row, int col) {
			if(col == colNum(NAME))
				return names.get(row);

			if(col == colNum(UP))
				return (row<=0) ? null : iconMap.get( col );
			
			if(col == colNum(DOWN) || col == colNum(SWAP))
				return (row >= names.size()-1) ? null : iconMap.get( col );
			
			return iconMap.get( col );
		}

		/**
		 * JTable uses this method to determine the default renderer and editor for each cell.
		 */
		public Class<?> getColumnClass(int col) {
			return String.class;
		}

		/**
		 * Every cell reports editable, and setValueAt itself refuses writes outside the Name
		 * column.
		 */
		public boolean isCellEditable(int row, int col) {
				return true;
		}

		/**
		 * Renaming a row renames its file in place, e.g. row 0 going from A to B turns
		 * NetworkConfig0_A.zip into NetworkConfig0_B.zip. The list takes the new name even if the
		 * file rename failed and was logged.
		 */
		public void setValueAt(Object value, int row, int col) {
			if(col != colNum(NAME)) {
				Logger.error("Error: cannot update data in column " + col);
				return;
			}

            Logger.log("Renameing '" + names.get(row) + "' to '" + value + "'");
        	String oldName = "NetworkConfig"+(row) + "_" + names.get(row) + ".zip";
        	String newName = "NetworkConfig"+(row) + "_" + value + ".zip";
			File oldfile = new File("dma/"+oldName);
			File newfile = new File("dma/"+newName);
			boolean status = oldfile.renameTo(newfile);
			if (! status) Logger.error("Could not rename '" + oldName + "' -> '" + newName + "'");
            
			names.set(row, (String)value);
			fireTableCellUpdated(row, col);
		}

	}     

    
    /**
     * The action command set here is what actionPerformed compares against: cancel or add.
     */
    private JButton makeButton(String labelKey, String action)
    {
        JButton button = new JButton();
        button.setText(ResourceBundleManager.getResourceString(labelKey));
        button.addActionListener(this);
        button.setActionCommand(action);
        return (button);
    }     
    
	/**
	 * Blocks until the modal dialog is hidden, then returns the name an action stored, without the
	 * dma/ directory prefix.
	 */
	public String runDialog() {
		setVisible(true);
		return selectedFileName;
	}
    public void actionPerformed(ActionEvent e)
    {
        String action = e.getActionCommand();
        if(action == "cancel") {
        	selectedFileName = null;
            setVisible(false);
        }
        else if(action == "add") {
        	// Add names a new file at the index equal to the row count, e.g. with three rows and
        	// the text Lab this gives NetworkConfig3_Lab.zip. No file is created here.
        	selectedFileName = "NetworkConfig"+(model.getRowCount()) + "_" + newName.getText() + ".zip";
            setVisible(false);
        }
        else {
        	Logger.error("ERROR: unrecognized action: " + action);
        }
    }
}
