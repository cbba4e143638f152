package com.drarivel.thomas.application.webPing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DataTest {

  @Test
  void addFlagsWindowBoundsAndAverage() {
    Data data = new Data(3);
    assertEquals(Data.CHANGED_MAX | Data.CHANGED_MIN | Data.CHANGED_DATA_MAX | Data.CHANGED_DATA_MIN,
        data.add(new Stat(100, 50)));
    int changed = data.add(new Stat(100, 80));
    assertEquals(Data.CHANGED_MAX | Data.CHANGED_DATA_MAX, changed);
    assertTrue(data.compairChange(changed, Data.CHANGED_MAX));
    assertFalse(data.compairChange(changed, Data.CHANGED_MIN));

    // A queue of 3 holds 2 samples: the oldest, 50, drops out and the window min rises.
    assertEquals(Data.CHANGED_DATA_MIN, data.add(new Stat(100, 60)));
    assertEquals(60, data.getDataMin());
    assertEquals(50, data.getMin());
    // Then 80 drops out and the window max falls, while the all-time max stays.
    assertEquals(Data.CHANGED_DATA_MAX, data.add(new Stat(100, 70)));
    assertEquals(70, data.getDataMax());
    assertEquals(80, data.getMax());

    // Mean ms per byte over every sample ever added, times the mean size: (50+80+60+70)/4.
    assertEquals(65f, data.getAvg(), 0.001f);
  }

  @Test
  void anEmptyPageLeavesTheAverageANumber() {
    Data data = new Data();
    data.add(new Stat(0, 40));
    data.add(new Stat(100, 50));
    assertTrue(Float.isFinite(data.getAvg()), String.valueOf(data.getAvg()));
  }
}
