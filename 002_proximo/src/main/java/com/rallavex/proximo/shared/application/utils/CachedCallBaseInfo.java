/*
 * Holds a call's base information in plain fields set through setters, with only the stopped flag
 * kept in an AtomicBoolean so it can be tested and changed in one step.
 */
package com.rallavex.proximo.shared.application.utils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cached base information of a call.
 */
public class CachedCallBaseInfo implements CallBaseInfo
{
   protected UUID uuid;
   
   protected String serverId;
   
   protected long callNumber;
   
   protected AtomicBoolean stopped = new AtomicBoolean(false);
   
   protected boolean replicated = false;

   @Override
   public boolean compareAndSetStopped(boolean expect, boolean update)
   {
      // Returns true and sets the flag only if it currently equals expect, so with
      // compareAndSetStopped(false, true) exactly one of several racing callers wins.
      return this.stopped.compareAndSet(expect, update);
   }

   @Override
   public long getCallNumber()
   {
      return this.callNumber;
   }

   @Override
   public String getServerId()
   {
      return this.serverId;
   }

   @Override
   public UUID getUuid()
   {
      return this.uuid;
   }

   @Override
   public boolean isStopped()
   {
      return this.stopped.get();
   }

   @Override
   public void setCallNumber(long callNum)
   {
      this.callNumber = callNum;
   }

   @Override
   public void setServerId(String id)
   {
      this.serverId = id;
   }

   @Override
   public void setStopped(boolean isStopped)
   {
      this.stopped.set(isStopped);
   }
   
   @Override
   public void setUuid(UUID id)
   {
      this.uuid = id;
   }
}
