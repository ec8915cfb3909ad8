/**
 * Pushes the panel's purchases into its table model, then refreshes the context's label.
 */
final class UpdateViewRunnable implements Runnable {
  private UpdateContext owner;

  UpdateViewRunnable(UpdateContext context) {
    owner = context;
  }

  public void run() {
    owner.panel.model.setRows(owner.panel.purchases);
    LabelUtils.refresh(owner.label);
  }
}
