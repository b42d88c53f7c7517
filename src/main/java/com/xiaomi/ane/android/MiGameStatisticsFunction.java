/*
 * Forwards one script call to the matching MiGameStatistics method. The method name is fixed at
 * construction and chosen from the constants in MiGameStatisticsContext. The call's string
 * arguments are passed through, and the SDK's return value comes back wrapped as an FREObject.
 */
package com.xiaomi.ane.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.xiaomi.migamechannel.MiGameChannel;
import com.xiaomi.migamechannel.MiGameStatistics;

public class MiGameStatisticsFunction implements FREFunction {
	private String method;
	private final String TAG = "MiGameStatistics";

	public MiGameStatisticsFunction(String method) {
		this.method = method;
	}

	@Override
	public FREObject call(FREContext freContext, FREObject[] freObjects) {
		FREObject result = null;
		Log.e(TAG, "MiGameStatisticsFunction call:" + method);
		try {
			// Arguments are read by position. INIT takes one, REGISTER, LOGIN and LEVEL_UP take
			// two, the two pay events take three, and RESUME and PAUSE take none.
			switch (method) {
				case MiGameStatisticsContext.INIT:
					// Only INIT needs the host activity, taken from the calling context, and it
					// always registers under the XiaoMi channel.
					result = FREObject.newObject(MiGameStatistics.Initialize(freContext.getActivity(),freObjects[0].getAsString(), MiGameChannel.XiaoMi));
					break;
				case MiGameStatisticsContext.REGISTER:
					result = FREObject.newObject(MiGameStatistics.Register(freObjects[0].getAsString(), freObjects[1].getAsString()));
					break;
				case MiGameStatisticsContext.LOGIN:
					result = FREObject.newObject(MiGameStatistics.Login(freObjects[0].getAsString(), freObjects[1].getAsString()));
					break;
				case MiGameStatisticsContext.LEVEL_UP:
					result= FREObject.newObject(MiGameStatistics.RoleLevelUpgrade(freObjects[0].getAsString(), freObjects[1].getAsString()));
					break;
				case MiGameStatisticsContext.PAY_BEFORE:
					result= FREObject.newObject(MiGameStatistics.BeforeRecharge(freObjects[0].getAsString(), freObjects[1].getAsString(), freObjects[2].getAsString()));
					break;
				case MiGameStatisticsContext.PAY_SUCCESS:
					result = FREObject.newObject(MiGameStatistics.AfterRecharge(freObjects[0].getAsString(), freObjects[1].getAsString(), freObjects[2].getAsString()));
					break;
				case MiGameStatisticsContext.RESUME:
					result = FREObject.newObject(MiGameStatistics.onResume());
					break;
				case MiGameStatisticsContext.PAUSE:
					result = FREObject.newObject(MiGameStatistics.onPause());
					break;
				// An unknown method name leaves result null.
				default:
					break;
			}
		} catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			e.printStackTrace();
		}
		return result;
	}
}
