// Stand-in for the Calldorado ad SDK, which no registry here serves: it only lets the launcher's
// calls run. It starts no ad service and shows nothing.
package com.calldorado;

import android.content.Context;

public class Calldorado
{
	public static void startCalldorado(Context _cxt)
	{
	}
}
