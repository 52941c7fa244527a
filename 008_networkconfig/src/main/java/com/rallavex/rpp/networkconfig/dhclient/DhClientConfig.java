/*
 * Holds an ordered list of top-level dhclient statements and writes them out one per line.
 * Constructors and setOptions copy the given elements into an internal list, but getOptions hands
 * back that live list itself. encode writes each option's text followed by a newline, skipping
 * options that encode to null. The supersede helpers pick out entries named SUPERSEDE and cast
 * them to SupersedeOption.
 */
package com.rallavex.rpp.networkconfig.dhclient;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
* DHCP client configuration settings
* 
* see man 5 dhclient.conf
* 
*/
public class DhClientConfig {
   private final Collection<DhClientOption<?>> options = new ArrayList<DhClientOption<?>>();

   public DhClientConfig(Collection<DhClientOption<?>> options) {
      if(options != null) {
         this.options.addAll(options);
      }
   }

   /**
    * A null varargs array is passed on as null, which the collection constructor treats as empty.
    */
   public DhClientConfig(DhClientOption<?> ... options) {
      this(options == null ? null: Arrays.asList(options));
   }

   /**
    * @return the options
    */
   public Collection<DhClientOption<?>> getOptions() {
      return options;
   }

   /**
    * @param options the options to set
    */
   public void setOptions(Collection<DhClientOption<?>> options) {
      this.options.clear();
      if(options != null) {
         this.options.addAll(options);
      }
   }

   public void setOptions(DhClientOption<?> ... options) {
      // A null array just clears the list, matching the collection overload, instead of reaching
      // Arrays.asList.
      if(options == null) {
         this.options.clear();
         return;
      }
      setOptions(Arrays.asList(options));
   }

   public void addOption(DhClientOption<?> option) {
      options.add(option);
   }

   public boolean removeOption(DhClientOption<?> option) {
      // Removal uses equals and drops only the first matching entry.
      return options.remove(option);
   }

   public void encode(OutputStream os) throws IOException {
      for(DhClientOption<?> option: options) {
         String encoded = option.encode();
         if(encoded != null) {
            // getBytes uses the platform default charset.
            os.write(encoded.concat("\n").getBytes());
         }
      }
   }

   /**
    * Collects the SUPERSEDE-named entries of one interface block, each mapped to that block's
    * device name.
    */
   protected Map<SupersedeOption, String> getSupersedes(InterfaceBlockOption blockOption) {
      Map<SupersedeOption, String> supersedes = new HashMap<SupersedeOption, String>();
      for(DhClientOption<?> option: blockOption.getValue()) {
         switch(option.getOptionName()) {
            case SUPERSEDE:
               supersedes.put((SupersedeOption) option, blockOption.getDeviceName());
               break;
                  
            default:
               break;
         }
      }
      
      return supersedes;
   }

   /**
    * Only top-level statements are scanned; supersedes nested inside interface blocks are not
    * included.
    */
   public Collection<SupersedeOption> getSupersedeOptions() {
      Collection<SupersedeOption> supersedes = new ArrayList<SupersedeOption>();
      
      for(DhClientOption<?> option: options) {
         switch(option.getOptionName()) {
            case SUPERSEDE:
               supersedes.add((SupersedeOption) option);
               break;
                  
            default:
               break;
         }
      }
      
      return supersedes;
   }

   /**
    * Clears all options
    */
   public void clear() {
      options.clear();
   }

   /**
    * @return true if there are no options, false otherwise
    */
   public boolean isEmpty() {
      return options.isEmpty();
   }
   
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("DhClientConfig[");
      for(DhClientOption<?> option: options) {
         sb.append(" ").append(option);
      }
      sb.append(" ]");
      return sb.toString();
   }
}
