package com.renrovel.rsrtcmobileapp.SignUp;

/**
 * A state of the sign-up state spinner.
 */
public class State {
    private final String stateName;

    public State(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        return stateName;
    }
}
