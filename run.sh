#!/usr/bin/env bash
# Starts the program: the server stand-in, then the app under Robolectric from the manifest's
# launcher, printing each screen that shows; screenshots go to target/screens/.
# Usage: ./run.sh [N|O]   N: the new generation's launcher (default), O: the old one.
cd "$(dirname "$0")" || exit 1
exec mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dlauncher="${1:-N}"
