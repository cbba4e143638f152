package com.drarivel.thomas.lib.beat;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Gives the current time in beats, 1000 per day, counted in UTC+1.
 */
public class Beat{
    /**
     * Pads to three integer digits, so 5.2 prints as "005.20".
     */
    protected static DecimalFormat formater = new DecimalFormat("000.00");
    /**
     * Returns the current beat formatted as '@000.00'.
     */
    public static String getBeat(){
		Calendar c = Calendar.getInstance();
		double item;
		// Seconds since local midnight, shifted to UTC+1 by removing the zone and DST offsets and
		// adding an hour, then divided by 86.4. Noon in UTC+1 gives 43200 / 86.4 = 500.
		item = ( ( (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) ) * 60
			+ c.get(Calendar.SECOND)
			- (
				( c.get(Calendar.ZONE_OFFSET)
			    + c.get(Calendar.DST_OFFSET)
			) / 1000 - 3600)
		) * 5) / (60 * 60 * 24 * 5 / 1000f);

		//Adjust for any overage
		if(item > 1000){
			item -= 1000;
		};
		// Zones east of UTC+1 give a negative count shortly after local midnight.
		if(item < 0){
			item += 1000;
		};

		return "@" + formater.format(item);
    }

    /**
     * Prints the current beat and how long it took to compute.
     */
    public static void main(String[] args){
		long time = System.currentTimeMillis();
        System.out.println(getBeat());
		System.out.println("Durration=" + (System.currentTimeMillis() - time));
    }
}
