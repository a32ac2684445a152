#!/usr/bin/env bash
# The README's start command: starts the backend stand-in (stubs/backend) in the background, then the app under
# Robolectric (src/test/.../AppStart.kt), optionally with a URL as the launch intent's data:
#   bash tools/start-app.sh [URL]
# It prints the start-up log and the texts the screen shows, and writes the screen to target/app-start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/backend/Backend.java stubs/backend/data 8765 &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dpurple.url="${1:-}" \
  -Dorg.slf4j.simpleLogger.defaultLogLevel=debug
