#!/usr/bin/env bash
# Starts the app the way a device would, with Robolectric as its host: the backend stand-in comes up on
# a free loopback port, the app runs from the manifest's launcher, and each screen reached is printed
# (its visible texts) and drawn to target/screens/*.png.
#   bash scripts/start.sh             the splash screen and its privacy dialog
#   bash scripts/start.sh --to-login  agrees, then goes through the welcome pages to the login screen
set -euo pipefail
cd "$(dirname "$0")/.."
to_login=false
[ "${1:-}" = "--to-login" ] && to_login=true
rm -rf target/screens
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.toLogin=$to_login \
  -DtrimStackTrace=false 2>&1 | grep -v -e "AAPT_IGNORE" -e "^\[Robolectric\] WARN"
