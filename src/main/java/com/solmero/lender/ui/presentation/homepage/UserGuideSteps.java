/*
 * Builds fixed guide data from two labels: three State entries numbered 0, 2 and 1, each with one
 * label and a float of 1.0 or 0.0, and three Transition entries pairing numbers (0,1), (2,0) and
 * (2,1) with a label.
 */
package com.solmero.lender.ui.presentation.homepage;

import com.solmero.lender.ui.presentation.homepage.header.userguide.State;
import com.solmero.lender.ui.presentation.homepage.header.userguide.Transition;

import java.util.ArrayList;
import java.util.List;

public final class UserGuideSteps {
  public static List<State> buildStates(String firstLabel, String lastLabel) {
    List<State> steps = new ArrayList<>();
    steps.add(new State(0, firstLabel, 1.0f));
    steps.add(new State(2, firstLabel, 0.0f));
    steps.add(new State(1, lastLabel, 1.0f));
    return steps;
  }

  public static List<Transition> buildTransitions(String firstLabel, String lastLabel) {
    List<Transition> transitions = new ArrayList<>();
    transitions.add(new Transition(0, 1, lastLabel));
    transitions.add(new Transition(2, 0, firstLabel));
    transitions.add(new Transition(2, 1, lastLabel));
    return transitions;
  }
}
