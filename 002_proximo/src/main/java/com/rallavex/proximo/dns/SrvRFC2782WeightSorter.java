package com.rallavex.proximo.dns;

import com.rallavex.proximo.util.LogTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class SrvRFC2782WeightSorter {
  private static final LogTracer log = LogTracer.getLog(SrvRFC2782WeightSorter.class);

  /**
   * Unseeded, so the sequence of draws differs between runs of the program. The field is
   * protected and non-final, so it can be replaced.
   */
  protected static Random random = new Random();
	
  public static void sort(SrvRR[] srvRR) {
    // pairs a record with its running sum of weights
    class SortItem {
      private final SrvRR sortItemSrvRR;

      private int runningSum;

      public SortItem(SrvRR sortItemSrvRR, int runningSum) {
        this.sortItemSrvRR = sortItemSrvRR;
        this.runningSum = runningSum;
      }
    }

    List<SortItem> itemList = new ArrayList<SortItem>(srvRR.length);
    int sum = 0;
    // step #1, place weight 0 records at the beginning of the list; the
    // others get the running sum of the weights
    for (SrvRR rr : srvRR) {
      // Zero-weight records go to the front in reverse input order with running sum 0, so they are
      // picked only when the draw is 0.
      if (rr.getWeight() == 0) {
        itemList.add(0, new SortItem(rr, 0));
      } else {
        sum += rr.getWeight();
        itemList.add(new SortItem(rr, sum));
      }
    }

    // consume the full input array of SrvRR[]
    for (int inputIndex = 0; inputIndex < srvRR.length; inputIndex++) {
      // Draws in 0..sum. Example: weights 0,10,30 give running sums 0,10,40. A draw of 0 picks the
      // zero-weight record, 1-10 the weight-10 record, and 11-40 the weight-30 record. If all
      // weights are 0, the draw is always 0.
      int randomNumber = random.nextInt(sum + 1);

      // select the first item whose running sum is >= the random number
      int itemIndex;
      SortItem selectedItem = null;
      for (itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
        if (itemList.get(itemIndex).runningSum >= randomNumber) {
          selectedItem = itemList.remove(itemIndex);
          break;
        }
      }

      if (null == selectedItem) {
        log.error("NPE.CONST:  selectedItem was null; could not update time list");
      } else { // put selectedItem back into input array
        srvRR[inputIndex] = selectedItem.sortItemSrvRR;

        // take the selected weight out of the total and out of the running
        // sums of the items that followed it
        sum -= selectedItem.sortItemSrvRR.getWeight();
        for (; itemIndex < itemList.size(); itemIndex++) {
          SortItem item = itemList.get(itemIndex);
          item.runningSum = item.runningSum - selectedItem.sortItemSrvRR.getWeight();
        }

      }
    }
  }
}
