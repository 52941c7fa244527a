package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.util.Duration;

import java.util.List;

/**
 * MessageQueue pushes and pulls messages.
 */
public interface MessageQueue {

    /**
     * poll retrieves a message for this MessageQueue. It returns null if no
     * message can be read.
     * 
     */
    public Message poll();

    /**
     * poll retrieves a message for this MesageQueue. It blocks for specified
     * period of time before giving up
     * 
     * @param timeout timeout specifies the amount of time to wait for message
     * @return return message interested, null if no message is read in the
     *         specified timeout
     * @throws InterruptedException if thread when poll is interrupted
     */
    public Message poll(Duration timeout) throws InterruptedException;

    /**
     * take retrieves a message for this MesageQueue. It blocks until a
     * message is available
     * 
     * @return the head of the queue
     * @throws InterruptedException if thread when poll is interrupted
     */
    public Message take() throws InterruptedException;

    /**
     * poll retrieves a message interested for this MesageQueue. It
     * returns immediately, null if no message interested is found
     * 
     * @param filter utils can select message with the filter
     * @return message interested, null if no message of interest found
     */
    public Message poll(MessageFilter filter);

    /**
     * poll retrieves a message interested for this MessageQueue. It
     * waits for specified period of time for message interested.
     * 
     * @param filter utils can select message with the filter
     * @param timeout the amount of time to wait for message
     * @return return message interested, null if no message is read in the
     *         specified timeout
     * @throws InterruptedException if thread when poll is interrupted
     */
    public Message poll(MessageFilter filter, Duration timeout) throws InterruptedException;

    /**
     * take retrieves a message interested for this MessageQueue. It
     * waits for message interested to be available
     * 
     * @param filter utils can select message with the filter
     * @return message interested
     * @throws InterruptedException if thread when poll is interrupted
     */
    public Message take(MessageFilter filter) throws InterruptedException;

    /**
     * This method returns human readable format of unread messages
     * The returned value is for testing and debugging purpose only.
     */
    public List<Message> toList();

    /**
     * This method returns human readable format of unread messages
     * The returned value is for testing and debugging purpose only.
     * 
     * @param filter utils can select message with the filter
     */
    public List<Message> toList(MessageFilter filter);

    /**
     * Return the number of unread messages currently available in this
     * MessageQueue
     * 
     * @return the number of current messages
     */
    public int size();

    /**
     * Return the number of unread messages currently available in this
     * MessageQueue
     * 
     * @param messFilter utils can select message with the filter
     * @return the number of current messages of interest
     */
    public int size(MessageFilter messFilter);

    /**
     * peek retrieves the message from the MesageQueue, which does not
     * remove the message from the MessageQueue
     * 
     * @return null if no message currently exist in this MessageQueue,
     *         otherwise return the first Message queued. This message
     *         will not be taken out from the queue.
     */
    public Message peek();

    /**
     * peek retrieves the message from the MesageQueue, which does not
     * remove the message from the MessageQueue
     * 
     * @param messfilter utils can select message with the filter
     * @return null if no message currently exist in this MessageQueue,
     *         otherwise return the first Message queued. This message
     *         will not be taken out from the queue.
     */
    public Message peek(MessageFilter messfilter);

    /**
     * Clear all messages from message queue.
     */
    public void clearMessages();

    /**
     * Clear messages matched {@link MessageFilter} from message queue.
     */
    public void clearMessages(MessageFilter messfilter);
}
