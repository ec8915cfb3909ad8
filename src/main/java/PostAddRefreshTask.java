/**
 * Refreshes views for an ExpenseEditor. Only for an ADD with failed false and errorCount 0 does it
 * reload BudgetTree, set AppState.forceRefresh and refresh the first showing view among Category
 * Summary, Container Summary, AcctDetails and AcctOverview. The category view refreshes only if
 * the selected category is the entry's. The editor's dialog is disposed in every case.
 */
final class PostAddRefreshTask implements Runnable {
    private ExpenseEditor change;

    PostAddRefreshTask(ExpenseEditor change) {
        this.change = change;
    }

    public final void run() {
        if (this.change.mode == EditMode.ADD && !this.change.failed && this.change.errorCount == 0) {
            BudgetTree.reload();
            AppState.forceRefresh = true;
            if (SummaryViews.isShowing("Category Summary")) {
                Category category;
                if ((category = BudgetTree.getSelectedCategory()) != null && category.getId() == this.change.entry.getCategoryId()) {
                    SummaryViews.showCategory(category.getId());
                    SummaryViews.refreshCategoryTotals();
                }
            } else if (SummaryViews.isShowing("Container Summary")) {
                BudgetContainer container;
                if ((container = BudgetTree.getSelectedContainer()) != null) {
                    SummaryViews.showContainer(container.getId());
                    SummaryViews.refreshContainerTotals();
                }
            } else if (SummaryViews.isShowing("AcctDetails")) {
                SummaryViews.refreshDetails();
            } else if (SummaryViews.isShowing("AcctOverview")) {
                SummaryViews.refreshOverview();
            }
        }

        this.change.dialog.dispose();
    }
}
