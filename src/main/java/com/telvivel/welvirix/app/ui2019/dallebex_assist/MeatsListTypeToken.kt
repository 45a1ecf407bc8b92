package com.telvivel.welvirix.app.ui2019.dallebex_assist

import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexMeatsList
import com.google.gson.reflect.TypeToken

// Type token to get the type of MeatsList
class MeatsListTypeToken : TypeToken<DalleBexMeatsList>()
