/*
 * Holds a package-private enum naming four playback states.
 */
package com.mivorio.dev623845.app677402;

public final class PlayerStates {
  enum PlaybackState {
    Stopped,
    Preparing,
    Playing,
    Paused
  }
}
