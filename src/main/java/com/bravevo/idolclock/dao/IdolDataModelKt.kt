package com.bravevo.idolclock.dao
