package com.bravevo.idolclock.modules.clock
