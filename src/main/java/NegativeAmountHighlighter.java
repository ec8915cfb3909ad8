/*
 * Marks a cell for highlighting only when its value's text parses as a negative number, such as
 * "-5.0". A null adapter, a null value or any exception, such as parsing "abc", yields false.
 */
import java.awt.Component;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

final class NegativeAmountHighlighter implements HighlightPredicate {
  public boolean isHighlighted(Component component, ComponentAdapter adapter) {

    boolean isHighlighted = false;
    
    try {
		if ((adapter != null) && (adapter.getValue() != null)) {
			double amount = Double.parseDouble(adapter.getValue().toString());
			if (amount < 0) {
				isHighlighted = true;
			}
		}
	} catch (Exception e) {
		isHighlighted = false;
	}
    
    return isHighlighted;
  }
}
