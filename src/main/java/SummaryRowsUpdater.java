final class SummaryRowsUpdater implements Runnable {
    private CategorySummaryPanel panel;
    private Object[][] rows;

    SummaryRowsUpdater(CategorySummaryPanel panel, Object[][] rows) {
        this.panel = panel;
        this.rows = rows;
    }

    public void run() {
        ((TransactionTableModel) panel.table.getModel()).setData(rows);
        panel.totalLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(panel.totalSpent));
        panel.budgetLabel.setText("Budget: " + MainWindow.currencyFormat.format(panel.totalBudget));
        // Marked first, so the combo changes made by setCategory start no reload.
        CategorySummaryPanel.markRefreshNeeded(panel);
        CategorySummaryPanel.setCategory(panel, panel.selectedContainer.getName());
        SummaryViews.show("Container Summary");
    }
}
