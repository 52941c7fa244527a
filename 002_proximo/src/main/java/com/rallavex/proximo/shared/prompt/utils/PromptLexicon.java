/*
 * Declares the fixed catalogue of prompt identifiers, each enum constant pairing a logical name
 * string with flags that set its playable type, visibility and optionality. Flags are passed as a
 * varargs list per constant, folded once in the constructor into final fields, and read back
 * through the AtomicPlayable accessors. Lookup by name is a linear scan over values(), and
 * promptValues lists every name in declaration order. Implementations of the interface supply two
 * methods that take a caller's list of prompt names.
 */
package com.rallavex.proximo.shared.prompt.utils;

import com.rallavex.proximo.shared.application.utils.AtomicPlayable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Constant enumeration types for prompts.
 *
 */
public interface PromptLexicon
{

    /**
     * Flags are given per constant, and their order or repetition does not matter because the
     * constructor collects them into a set; SLIDE selects the playable type, HIDDEN sets isHidden
     * and OPTIONAL sets optional.
     */
    enum PromptFlag
    {
        SLIDE,
        HIDDEN,
        OPTIONAL,
    }

    /**
     * Enumeration of prompts.
     */
    enum PromptDiction implements AtomicPlayable
    {
        /**
         * The only constant listing SLIDE; every other constant gets PlayableType.PROMPT.
         */
        GENERAL_SLIDE("General_Slide", PromptFlag.SLIDE),
        CALL_MUTED("Call_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CALL_UNMUTED("Call_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDED("Conference_Ended", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDING_CHAIRPERSON_LEFT("Conference_Ending_Chairperson_Left", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDING_DURATION("Conference_Ending_Duration", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDING_AUTOTERMINATE("Conference_Ending_Autoterminate", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDING_CHAIRPERSON_TERMINATED("Conference_Ending_Chairperson_Terminated", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_ENDING_API_TERMINATED("Conference_Ending_API_Terminated", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        CONFERENCE_FULL("Conference_Full", PromptFlag.OPTIONAL),
        CONFERENCE_LOCKED("Conference_Locked", PromptFlag.OPTIONAL),
        /**
         * Constants with no flags, such as this one, are PROMPT type, not hidden and not optional.
         */
        CONFERENCE_NID("Conference_NID"),
        CONFERENCE_NID_INVALID("Conference_NID_Invalid"),
        CONFERENCE_NID_INVALID_RETRY("Conference_NID_Invalid_Retry"),
        CONFERENCE_PIN("Conference_PIN"),
        CONFERENCE_PIN_INVALID("Conference_PIN_Invalid"),
        CONFERENCE_PIN_INVALID_RETRY("Conference_PIN_Invalid_Retry"),
        CHAIRPERSON_IDENTIFIER("Chairperson_Identifier"),
        CHAIRPERSON_PIN_INVALID("Chairperson_PIN_Invalid"),
        CHAIRPERSON_PIN_INVALID_RETRY("Chairperson_PIN_Invalid_Retry"),
        DIAL_TONE("Dial_Tone", PromptFlag.HIDDEN),
        DIALOUT_ANSWERED("Dialout_Answered", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_BUSY("Dialout_Busy", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_DECLINED("Dialout_Declined", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_ERROR("Dialout_Error", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_INVALID_ADDRESS("Dialout_Invalid_Address", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_MAX_CALLERS("Dialout_Max_Callers", PromptFlag.HIDDEN),
        DIALOUT_RINGING("Dialout_Ringing", PromptFlag.HIDDEN),
        DIALOUT_TIMEOUT("Dialout_Timeout", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DIALOUT_WELCOME("Dialout_Welcome", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DISCONNECT("Disconnect", PromptFlag.OPTIONAL),
        ENTRY_TONE("Entry_Tone", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EXIT_TONE("Exit_Tone", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        GENERAL_WELCOME("General_Welcome", PromptFlag.OPTIONAL),
        HELP_CODE_END("Help_Code_End", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        HELP_CODE_START("Help_Code_Start", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        HELP_DIALOUT("Help_Dialout", PromptFlag.HIDDEN),
        HELP_LOCK("Help_Lock", PromptFlag.HIDDEN),
        HELP_MENU_INTRO("Help_Menu_Intro", PromptFlag.HIDDEN),
        HELP_MUTE_ALL("Help_Mute_All", PromptFlag.HIDDEN),
        HELP_MUTE("Help_Mute", PromptFlag.HIDDEN),
        HELP_PRESS("Help_Press", PromptFlag.HIDDEN),
        HELP_TERMINATE("Help_Terminate", PromptFlag.HIDDEN),
        HELP_UNLOCK("Help_Unlock", PromptFlag.HIDDEN),
        HELP_UNMUTE_ALL("Help_Unmute_All", PromptFlag.HIDDEN),
        HELP_UNMUTE("Help_Unmute", PromptFlag.HIDDEN),
        HELP_UPGRADE_TO_CHAIRPERSON("Help_Upgrade_To_Chairperson", PromptFlag.HIDDEN),
        /**
         * The logical name differs from the constant name, so lookups must use
         * "Operator_Transfer", not "Helpdesk_Transfer"; fromValue matches only the string passed
         * to the constructor.
         */
        HELPDESK_TRANSFER("Operator_Transfer"),
        HELPDESK_TRANSFER_CANCELABLE("Operator_Transfer_Cancelable"),
        /**
         * Digit keys use the bare digit as their logical name, so fromValue("0") returns KEY_0.
         */
        KEY_0("0", PromptFlag.HIDDEN),
        KEY_1("1", PromptFlag.HIDDEN),
        KEY_2("2", PromptFlag.HIDDEN),
        KEY_3("3", PromptFlag.HIDDEN),
        KEY_4("4", PromptFlag.HIDDEN),
        KEY_5("5", PromptFlag.HIDDEN),
        KEY_6("6", PromptFlag.HIDDEN),
        KEY_7("7", PromptFlag.HIDDEN),
        KEY_8("8", PromptFlag.HIDDEN),
        KEY_9("9", PromptFlag.HIDDEN),
        /**
         * Star and pound are named by word rather than symbol, so fromValue("*") returns null.
         */
        KEY_STAR("Star", PromptFlag.HIDDEN),
        KEY_POUND("Pound", PromptFlag.HIDDEN),
        LOBBY_MUSIC("Lobby_Music", PromptFlag.HIDDEN),
        LOBBY_WELCOME("Lobby_Welcome", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        LOCK_BEGIN("Lock_Begin", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        LOCK_END("Lock_End", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        MUTE_ALL_BEGIN("Mute_All_Begin", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        MUTE_ALL_END("Mute_All_End", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_FIRST_MUTED("EA_Chairperson_First_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_FIRST_UNMUTED("EA_Chairperson_First_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_START_MUTED("EA_Chairperson_Start_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_START_UNMUTED("EA_Chairperson_Start_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_JOIN_MUTED("EA_Chairperson_Join_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_CHAIRPERSON_JOIN_UNMUTED("EA_Chairperson_Join_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_FIRST_MUTED("EA_Participant_First_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_FIRST_UNMUTED("EA_Participant_First_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_START_MUTED("EA_Participant_Start_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_START_UNMUTED("EA_Participant_Start_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_JOIN_MUTED("EA_Participant_Join_Muted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        EA_PARTICIPANT_JOIN_UNMUTED("EA_Participant_Join_Unmuted", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        UPGRADED_TO_CHAIRPERSON("Upgraded_To_Chairperson", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        DOWNGRADED_TO_PARTICIPANT("Downgraded_To_Participant", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        NO_RESOURCES_AVAILABLE("No_Resources_Available"),
        SYSTEM_ERROR("System_Error", PromptFlag.HIDDEN, PromptFlag.OPTIONAL),
        ;

        /**
         * Returned by toString and getLogicalName and matched by fromValue; each name appears once
         * across the constants, so the first match in fromValue is the only one.
         */
        private final String promptName;
        private final PlayableType type;
        /**
         * Public and final, read directly rather than through an accessor; true when the constant
         * lists HIDDEN.
         */
        public final boolean isHidden;

        private final boolean optional;

        private PromptDiction(String promptName, PromptFlag... promptFlags)
        {
            this.promptName = promptName;

            // Starting from noneOf and adding the varargs handles constants with no flags, where
            // promptFlags is an empty array, and a repeated flag is absorbed by the set.
            final EnumSet<PromptFlag> flagSet = EnumSet.noneOf(PromptFlag.class);
            Collections.addAll(flagSet, promptFlags);
            // A constant that lists SLIDE becomes a SLIDE playable whatever else it lists; all
            // others become PROMPT.
            this.type = flagSet.contains(PromptFlag.SLIDE) ? PlayableType.SLIDE : PlayableType.PROMPT;
            this.isHidden = flagSet.contains(PromptFlag.HIDDEN);
            this.optional = flagSet.contains(PromptFlag.OPTIONAL);
        }

        @Override
        public String toString()
        {
            // Returning the logical name means logs and string concatenation show "Call_Muted"
            // rather than CALL_MUTED, and valueOf(toString()) fails for every constant; fromValue
            // is the matching reverse lookup.
            return promptName;
        }

        @Override
        public PlayableType getPlayableType()
        {
            return type;
        }

        @Override
        public String getLogicalName()
        {
            return promptName;
        }

        @Override
        public boolean isOptional()
        {
            return optional;
        }

        @Override
        public List<PromptDiction> getAtomicPlayables()
        {
            // Each constant is atomic, so it expands to an immutable one-element list holding
            // itself.
            return Collections.singletonList(this);
        }

        /**
         * Exact, case-sensitive match on the logical name, scanning values() in declaration order;
         * null input or an unknown name such as "CALL_MUTED" returns null instead of throwing.
         */
        public static PromptDiction fromValue(String promptName)
        {
            if (promptName != null)
            {
                for (PromptDiction pd : PromptDiction.values())
                {
                    if (pd.promptName.equals(promptName))
                    {
                        return pd;
                    }
                }
            }

            return null;
        }

        public static List<String> promptValues()
        {
            // A new mutable list is built on each call, so callers may change it without affecting
            // the enum.
            final List<String> prompts = new ArrayList<>();

            for (PromptDiction pd : PromptDiction.values())
            {
                prompts.add(pd.getLogicalName());
            }

            return prompts;
        }
    }

    /**
     * Implementing classes define both methods; each accepts a list of prompt names and returns a
     * list of strings, and nothing in the enum calls them.
     */
    public List<String> compareToGlossary(List<String> promptNames);

    public List<String> compareGlossaryTo(List<String> promptNames);
}
