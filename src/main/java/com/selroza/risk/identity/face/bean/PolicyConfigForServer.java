/*
 * All fields are public and stay null when the server leaves them out, so readers must check each
 * level. Every class is Serializable so the whole tree can travel in an Intent or Bundle.
 */
package com.selroza.risk.identity.face.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The verification policy the policy server gives for one check: the route and limits of the verify
 * SDK, the face SDK's action rules and timeouts, the user, and the prompt for a refused request.
 * Field names are the server's JSON names.
 */
public class PolicyConfigForServer implements Serializable {
    public String promptMsg;
    public String allInOneVersion;
    public Extra extra;
    public VerificationSdk verificationSdk;
    public FaceSdk faceSdk;

    public static class Extra implements Serializable {
        public String userId;
    }

    public static class VerificationSdk implements Serializable {
        public VerificationConfig config;
    }

    /**
     * Most settings are strings even when they look numeric or boolean, so readers parse them; a
     * bad value fails there, not here.
     */
    public static class VerificationConfig implements Serializable {
        public String sdk_verification_strategy;
        public String authentication_mode;
        public String sdk_verification_retry_count;
        /**
         * The one setting typed as boolean, so it reads false when the server omits it.
         */
        public boolean sdk_verification_report_enable;
        public String sdk_verification_report_thumbnail_interval;
        public String sdk_face_detection_timeout;
        public String sdk_face_detection_degradation_time;
        public String sdk_face_identify_strategy;
        public String imageCrcFlag;
        public String new_guide_link;
        public String openmp_flag;
        public String facedazzle_flag;
        public String faqFlag;
        public String faqText;
        public String faqUrl;
        public String jump_other_verification_flag;
        public String jump_text;
        public String jump_colour;
        public String resolutionImageFlag;
        public String scene_config;
    }

    public static class FaceSdk implements Serializable {
        public FaceConfig config;
    }

    public static class FaceConfig implements Serializable {
        /**
         * A list of rules, each with its own list of action names.
         */
        public List<Face_action_rules> face_action_rules;
        /**
         * One timeout string per numbered field, parsed by whoever reads it.
         */
        public String face_action_timeout_1002;
        public String face_action_timeout_1003;
        public String face_action_timeout_1004;
        public String face_action_timeout_1005;
    }

    public static class Face_action_rules implements Serializable {
        public List<String> face_actions;
    }
}
