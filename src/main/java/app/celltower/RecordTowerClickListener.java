/*
 * Click handler that calls CellTowerListener.requestLocation with true.
 */
package app.celltower;

import android.view.View;

public final class RecordTowerClickListener implements View.OnClickListener {

  @Override
  public void onClick(final View view) {
    CellTowerListener.requestLocation(true);
  }
}
