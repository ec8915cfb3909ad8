/** One row of DatabaseManager.getCategoryTotals. */
final class CategoryTotals {
    int id;
    String name;
    double budget;
    double total;
    int count;
}
