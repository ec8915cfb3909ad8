import java.sql.SQLException;

final class SummaryLoader extends Task {
    private CategorySummaryPanel panel;

    SummaryLoader(CategorySummaryPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // One load of a panel at a time: its totals are shared until its updater took them.
        synchronized (panel) {
            try {
                MonthYear m = AppState.currentMonth;
                panel.period = new MonthYear(m.getMonth(), 1, m.getYear());
                panel.dataService.fireDataEvent(new DataEvent(DataType.RESULTSET,
                        panel.dataService.getCategoryTotals(panel.selectedContainer.getId(), m)));
            } catch (SQLException e) {
                CategorySummaryPanel.log.error("could not load category totals", e);
            }
        }
    }
}
