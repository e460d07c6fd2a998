/*
 * Logs each cell reported by this TelephonyCallback, then asks CellTowerListener for a location
 * without forcing a record; a null list is ignored and triggers no request.
 */
package app.celltower;

import android.annotation.SuppressLint;
import android.telephony.CellInfo;
import android.telephony.TelephonyCallback;
import android.util.Log;

import java.util.List;

	/*
	 * TelephonyCallback listener for cell info changes.
	 */
	public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {
		
		@Override
		@SuppressLint("MissingPermission")
		public final void onCellInfoChanged(List<CellInfo> cellInfos) {
			if (cellInfos != null) {
				for (CellInfo cellInfo : cellInfos) {
					Log.d("TelephonyCallbackListener", "onCellInfoChanged: info=" + cellInfo);
				}
		        CellTowerListener.requestLocation(false);
			}
		}
	}
